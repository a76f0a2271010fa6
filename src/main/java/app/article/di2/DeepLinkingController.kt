/*
 * Turns a tapped article link into either an in-app article or an external page, reporting
 * progress and failures through an ArticleController. A resolved link is fetched from the
 * repository on the provider's schedulers. If no article comes back, the id and URL are remembered
 * as pending, and the controller waits for a matching ArticleLoadedEvent or ArticleErrorEvent from
 * the event bus. onStart registers with the bus and starts the callbacks, and onStop unregisters,
 * drops the running fetch and stops them.
 */
package app.article.di2

import android.content.Context
import android.webkit.URLUtil
import app.article2.OptionalValue
import app.flavor.FlavorConfig
import app.event2.UiEventBus
import events.ArticleErrorEvent
import events.ArticleLoadedEvent
import app.repository.ArticleRepository
import app.resources.R.string as StringRes2
import app.rx.SchedulerProvider
import app.rx.DelayedSignal.disposeIfActive
import article.LinkListener
import com.jaltevio.domain.model.ArticleUi
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import network.NetworkChecker
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class DeepLinkingController(
    private val context: Context,
    private val deepLinkingCallbacks: ArticleController,
    private val networkChecker: NetworkChecker,
    private val articleRepository: ArticleRepository,
    private val schedulerProvider: SchedulerProvider,
    private val flavorConfig: FlavorConfig
) : LinkListener {

    /**
     * The pending pair is set when a fetch finds no article, matched against incoming events, and
     * cleared once one of those events is handled.
     */
    private var deepLinkUrl: String = ""
    private var articleId: String = ""
    /**
     * The running fetch; a new load or onStop disposes it first, so only one fetch is kept at a
     * time.
     */
    private var articleRequest: Disposable? = null

    val pendingUrl: String get() = deepLinkUrl

    override fun onLinkResolved(deepLinkUrl: String, articleId: String) =
        startArticleLoad(deepLinkUrl, articleId)

    override fun onLinkHandled(deepLinkUrl: String, fromApp: Boolean) {
        routeUrl(deepLinkUrl)
    }

    fun onStart() {
        UiEventBus.listener.onEvent(this)
        deepLinkingCallbacks.start()
    }

    fun onStop() {
        UiEventBus.listener.removeEvent(this)
        disposeRequest()
        deepLinkingCallbacks.stop()
    }

    @Subscribe
    fun onArticleContentEvent(event: ArticleLoadedEvent) {
        Timber.d("onArticleContentEvent %s", event)
        // Events whose requested id differs from the pending id are ignored.
        if (!isMatchingContentEvent(event)) return
        openArticle(event.content.articleUi)
        clearPending()
        deepLinkingCallbacks.hideLoading()
    }

    @Subscribe
    fun onArticleRequestError(event: ArticleErrorEvent) {
        Timber.d("onArticleRequestError %s", event)
        if (!isMatchingErrorEvent(event)) return
        pendingUrl.apply {
            when {
                // When a pending article fails and its URL is http or https, it falls back to
                // routeUrl. Otherwise the reported error depends on connectivity: Idle when
                // offline, or Unknown carrying the event's error when online.
                URLUtil.isNetworkUrl(this) -> routeUrl(this)

                else -> deepLinkingCallbacks.showError(
                    when {
                        !networkChecker.isConnected() -> ArticleLoadError.Idle
                        else -> ArticleLoadError.Unknown(event.error)
                    }
                )
            }
        }
        clearPending()
        deepLinkingCallbacks.hideLoading()
    }

    private fun disposeRequest() {
        disposeIfActive(articleRequest)
    }

    private fun <T> applySchedulers() =
        schedulerProvider.getObservableTransformer<T>()

    private fun rememberLinks(articleId: String, deepLinkUrl: String) {
        this.articleId = articleId
        this.deepLinkUrl = deepLinkUrl
    }

    fun clearPending() = rememberLinks("", "")

    private fun isMatchingContentEvent(event: ArticleLoadedEvent) =
        articleId == event.content.requestedArticleId

    private fun isMatchingErrorEvent(event: ArticleErrorEvent) =
        articleId == event.articleId

    /**
     * Loading is shown and any earlier fetch is disposed before subscribing; errors from the fetch
     * are only logged.
     */
    private fun startArticleLoad(deepLinkUrl: String, articleId: String) {
        deepLinkingCallbacks.showLoading()
        disposeRequest()
        articleRequest = fetchArticleObservable(articleId, deepLinkUrl).subscribe(
            { onArticleFetched(articleId, deepLinkUrl, it) },
            { onFetchError(it) }
        )
    }

    private fun onArticleFetched(
        articleId: String,
        deepLinkUrl: String,
        articleUi: OptionalValue<ArticleUi>
    ) {
        when {
            // With no article, the pair is remembered for the bus events and the repository is
            // asked to remove that id.
            !articleUi.isPresent() -> rememberLinks(articleId, deepLinkUrl)
                .also { articleRepository.removeArticle(articleId) }

            else -> openArticle(articleUi.get())
        }
    }

    /**
     * fromCallable defers loadArticleUi until subscription, so the load runs on whatever scheduler
     * the transformer applies. RxJava 2 rejects null items, and the OptionalValue wrapper carries
     * a missing article as an empty value instead.
     */
    private fun fetchArticleObservable(articleId: String, articleUrl: String) =
        Observable
            .fromCallable { getArticle(articleId, articleUrl) }
            .compose(applySchedulers())

    private fun getArticle(articleId: String, articleUrl: String) =
        OptionalValue(
            articleRepository.loadArticleUi(
                articleId = articleId,
                articleOwnerUrl = articleUrl
            )
        )

    private fun onFetchError(throwable: Throwable) {
        Timber.e(throwable)
    }

    private fun openArticle(articleUi: ArticleUi) {
        deepLinkingCallbacks.hideLoading()
        deepLinkingCallbacks.showArticle(articleUi)
    }

    private fun isGalleryLink(deepLinkUrl: String, context: Context) =
        flavorConfig.galleryPath.run {
            isNotEmpty() && deepLinkUrl.contains(this) &&
                    !deepLinkUrl.contains(context.getString(StringRes2.image_gallery_type))
        }

    /**
     * Checks run in order. Being offline gives Idle, and a non-http(s) URL such as mailto:x gives
     * InvalidUrl. A gallery link is only logged, and anything else hides loading before the URL
     * opens externally.
     */
    private fun routeUrl(url: String) = when {
        !networkChecker.isConnected() -> deepLinkingCallbacks.showError(ArticleLoadError.Idle)

        !URLUtil.isNetworkUrl(url) -> deepLinkingCallbacks.showError(ArticleLoadError.InvalidUrl(url))

        isGalleryLink(url, context) ->
            Timber.e(ArticleMissingEvent())

        else -> deepLinkingCallbacks.hideLoading().also {
            deepLinkingCallbacks.loadUrl(url)
        }
    }
}
