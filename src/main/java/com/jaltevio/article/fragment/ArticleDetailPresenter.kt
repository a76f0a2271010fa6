/*
 * Drives an article detail screen by taking the article in openArticle, starting a content-loading
 * stream in initialize and turning each load result into view calls. The stream begins with one
 * load intent and then carries any refresh or error intents that onContentProcessed pushes through
 * loadingSubject; a text-size event resubscribes it so contents are redrawn. onResume and onStop
 * fan out into background analytics, a mark-as-read save and a one-second delayed author feature.
 * openArticle must run before initialize, onResume, onStop or any tag call, because they read the
 * lateinit articleUi. release unregisters from the event bus, disposes the content, article,
 * pending and tag subscriptions, and clears the shared composite.
 */
package com.jaltevio.article.fragment

import android.content.Intent
import android.os.Bundle
import app.analytics2.ArticleAnalytics
import app.analytics2.ScrollDepth
import app.author.follow.AuthorUtil
import app.event2.UiEventBus
import com.jaltevio.article.R
import app.article.di2.ArticleView as ArticleDetailView
import app.article.di2.TextSizeChangedEvent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.Topic
import events.ContentJobProcessDoneEvent
import welnelin.AuthorFeature
import welnelin.WelneLinController
import welnelin.FeatureId
import app.image.crop.ImageCropConfig
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.navigatable.ArticleNavigatable
import org.greenrobot.eventbus.Subscribe
import app.repository.ArticleRepository
import app.repository.TopicRepository
import app.rx.DelayedSignal as RxUtil
import app.rx.SchedulerProvider
import app.rx.runAsyncAction
import timber.log.Timber

open class ArticleDetailPresenter(
    private val view: ArticleFragmentView,
    private val articleRepository: ArticleRepository,
    private val schedulerProvider: SchedulerProvider,
    private val loadingInteractor: ArticleContentProcessor,
    private val topicRepository: TopicRepository,
    private val articleAnalyticsRepository: ArticleAnalytics,
    private val imageRatioResolver: ImageCropConfig,
    private val welneLinManager: WelneLinController,
    private val articleNavigation: ArticleNavigatable
) {

    /**
     * Read from the host activity on first access and cached afterwards; the host must be an
     * ArticleDetailView at that moment, or the cast throws.
     */
    val topic: Topic? by lazy {
        (view.getActivity() as ArticleDetailView).getTopic()
    }

    val subtitle: String by lazy {
        // Empty when the host has no topic.
        topic?.name ?: ""
    }

    /**
     * Not cached: every read asks the view again.
     */
    val content: Content?
        get() = view.getArticleContent()

    /**
     * Holds the time the article was first opened, kept across state restores through saveState
     * and restoreStartTime.
     */
    val startTime: Long
        get() = startTimeMillis

    val analyticsRepository: ArticleAnalytics
        get() = articleAnalyticsRepository

    /**
     * Set only by openArticle; anything that reads it before then throws.
     */
    lateinit var articleUi: ArticleUi
        private set
    /**
     * Topic passed to openArticle; the 201 branch of handleLoadResult requires it to be non-null.
     */
    private var sourceSection: String? = null
    private var contentSubscription: Disposable? = null
    private var articleSubscription: Disposable? = null
    private var pendingSubscription: Disposable? = null
    private var tagSubscription: Disposable? = null
    private var refreshSubscription: Disposable? = null

    /**
     * Collects the mark-read subscriptions and is handed to runAsyncAction with each analytics
     * action; release clears it, which disposes its contents but leaves it reusable.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val mainScheduler
        get() = schedulerProvider.getCompletableTransformer()
    /**
     * Carries intents pushed after subscription into the loading stream; earlier pushes are not
     * replayed.
     */
    private val loadingSubject: PublishSubject<ArticleContentProcessor.Intent> = PublishSubject.create()

    /**
     * Zero means "not yet known"; restoreStartTime replaces it with the current time.
     */
    private var startTimeMillis: Long = 0
    /**
     * Lets showContent redraw once even though the view already has content.
     */
    private var textSizeChanged: Boolean = false

    fun openFirstTag() {
        // Requires at least one tag, or indexing throws.
        handleTagClick(articleUi.tags[0])
    }

    fun saveState(outState: Bundle) {
        outState.putLong(START_TIME_KEY, startTimeMillis)
    }

    fun handleTagClick(tag: Tag) {
        // Cancels any earlier tag chain so only the latest click runs. The chain follows the tag,
        // logs it, then opens it on the main thread; if following or logging fails, the error is
        // logged and the tag is not opened.
        RxUtil.disposeIfActive(tagSubscription)
        tagSubscription = topicRepository.followTag(tag)
            .andThen(trackTagCompletable(tag))
            .compose(mainScheduler)
            .subscribe({ openTag(tag) }, { error -> Timber.e(error) })
    }

    fun initialize(bundle: Bundle?) {
        if (isBlurredBackgroundEnabled()) {
            // When the resource flag is on, buildTitle's image URL is passed to view.showError if
            // it is non-null.
            buildTitle()?.let { view.showError(it) }
        }
        subscribeLoading()
        UiEventBus.listener.onEvent(this)
        // With no bundle, as on first creation, this stamps the current time.
        restoreStartTime(bundle)
    }

    fun release() {
        UiEventBus.listener.removeEvent(this)
        RxUtil.disposeIfActive(contentSubscription)
        contentSubscription = null
        RxUtil.disposeIfActive(articleSubscription)
        articleSubscription = null
        RxUtil.disposeIfActive(pendingSubscription)
        pendingSubscription = null
        RxUtil.disposeIfActive(tagSubscription)
        tagSubscription = null
        disposables.clear()
    }

    private fun openTag(tag: Tag) {
        // Opens nothing when the activity is gone or finishing.
        val activity = view.getActivity() ?: return
        if (!activity.isFinishing) {
            val name = tag.name
            val topicKey = topicRepository.getTagTopicKey(tag)
            articleNavigation.openTopic(activity, topicKey, name)
        }
    }

    fun onStop() {
        trackScrollDepthAction()
        trackArticleOpened()
        // Cancels a pending author display so it cannot fire after the screen stops.
        refreshSubscription?.dispose()
    }

    fun onResume() {
        trackPageView()
        markArticleRead()
        scheduleAuthors()
        (view.getActivity() as? ArticleDetailView)?.showArticle(articleUi)
    }

    protected open fun showAuthors() {
        welneLinManager.showFeature(view, FeatureId.AUTHOR.featureId, AuthorFeature.createArgs(articleUi))
    }

    protected open fun scheduleAuthors() {
        // Disposing the earlier schedule means repeated resumes give a single author display.
        RxUtil.disposeIfActive(refreshSubscription)
        refreshSubscription = scheduleDelayedAction { showAuthors() }
    }

    fun openArticle(articleEntry: ArticleUi, topic: String?) {
        Timber.i("[%s] Opened article %s", topic, articleEntry.articleId)
        articleUi = articleEntry
        sourceSection = topic
        // A null topic is passed on as an empty string.
        loadingInteractor.setTopic(topic ?: "", articleUi)
    }

    fun retryLoad() {
        view.onRetry()
    }

    fun launchIntent(intent: Intent) {
        view.getActivity()?.startActivity(intent)
    }

    private fun showContent(lst: List<Content>) {
        // Skips the redraw when content is already shown, unless a text-size change asked for one;
        // the flag is cleared after each redraw.
        if (view.hasContent() && !textSizeChanged) {
            Timber.d("Content already loaded, no need to display contents")
            return
        }
        view.showContents(lst)
        textSizeChanged = false
    }

    private fun showWebViewContent() {
        // Only hides the loading state when nothing is shown yet, so it never undoes shown
        // content.
        if (view.hasContent()) {
            Timber.d("Content already loaded, no need to display webview")
            return
        }
        view.hideLoading()
    }

    private fun trackTagCompletable(tag: Tag): Completable {
        // Wrapping tracking in a Completable makes it run after following succeeds, and routes its
        // failures to the same error handler.
        return Completable.fromAction { trackTag(tag) }
    }

    private fun trackTag(tag: Tag) {
        articleAnalyticsRepository.logEvent(articleUi.articleId, tag.name)
    }

    private fun trackArticleOpened() {
        subscribeAction(Action { reportArticleOpened() })
    }

    private fun reportArticleOpened() {
        articleAnalyticsRepository.onSectionOpen(articleUi.url)
    }

    private fun trackPageView() {
        subscribeAction(Action { reportPageView() })
    }

    private fun reportPageView() {
        articleAnalyticsRepository.trackCustomEvent(articleUi.url, articleUi.headline, AuthorUtil.authorNames(articleUi.authors), articleUi.topicKey)
    }

    private fun subscribeAction(action: Action) {
        runAsyncAction(disposables, schedulerProvider, action)
    }

    private fun scheduleDelayedAction(action: Action): Disposable {
        // Emits a sentinel, delays it by DELAY (1000 ms) on the computation scheduler and runs the
        // action on the main scheduler; disposing the result before then cancels the action.
        return Observable.fromCallable { RxUtil.getSentinel() }
            .delay(DELAY, TimeUnit.MILLISECONDS, schedulerProvider.computationScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .subscribe { _ -> action.run() }
    }

    private fun trackScrollDepthAction() {
        subscribeAction(Action { reportScrollDepth() })
    }

    private fun reportScrollDepth() {
        // The view's ad position is treated as a percentage and bucketed by toScrollBucket.
        articleAnalyticsRepository.trackReadingProgress(articleUi.articleId, articleUi.headline, AuthorUtil.authorNames(articleUi.authors), articleUi.createdAt, articleUi.url, toScrollBucket(view.getAdPosition()), articleUi.tagsData)
    }

    private fun markArticleRead() {
        // Already-read articles are not saved again; on success only a debug line is logged.
        if (articleUi.isRead) return
        val observable = articleRepository.saveArticle(articleUi.articleId)
            .compose(mainScheduler)

        disposables.add(observable.subscribe({ logArticleRead() }, { error -> Timber.e(error) }))
    }

    private fun logArticleRead() {
        Timber.d("Article marked read $articleUi")
    }

    private fun buildTitle(): String? {
        // A null or empty template falls back to imageUrl; otherwise the default crop ratio is
        // formatted into the template, so "img_%s.jpg" with ratio r gives "img_r.jpg".
        var title = articleUi.imageUrlTemplate
        title =
            if (title.isNullOrEmpty()) articleUi.imageUrl
            else String.format(title, imageRatioResolver.defaultCrop.ratio)

        return title
    }

    private fun restoreStartTime(bundle: Bundle?) {
        if (bundle != null) {
            // A saved bundle without the key returns 0, which falls through to the current time
            // below.
            startTimeMillis = bundle.getLong(START_TIME_KEY)
        }
        if (startTimeMillis == 0L) {
            startTimeMillis = System.currentTimeMillis()
        }
    }

    private fun createLoadingObservable(): Observable<ArticleContentProcessor.Intent> {
        // The initial load comes first, then whatever loadingSubject emits.
        return Observable.merge(Observable.just(ArticleContentProcessor.load()), loadingSubject)
    }

    private fun subscribeLoading() {
        // Every call builds a new stream that starts with a fresh load intent; results go to
        // handleLoadResult and errors to onLoadError.
        contentSubscription =
                loadingInteractor.process(this.createLoadingObservable())
                        .subscribe({ result: ArticleContentProcessor.Result -> handleLoadResult(result) }) { e: Throwable -> onLoadError(e) }
    }

    private fun toScrollBucket(percentageViewed: Int): ScrollDepth {
        // Checked from the top down, so 80 gives the 75 bucket, 50 gives the 25 bucket and 9 gives
        // SCROLL_NONE.
        return when {
            percentageViewed >= 100 -> ScrollDepth.SCROLL_100_PERCENT
            percentageViewed >= 90 -> ScrollDepth.SCROLL_90_PERCENT
            percentageViewed >= 75 -> ScrollDepth.SCROLL_75_PERCENT
            percentageViewed >= 25 -> ScrollDepth.SCROLL_25_PERCENT
            percentageViewed >= 10 -> ScrollDepth.SCROLL_10_PERCENT
            else -> ScrollDepth.SCROLL_NONE
        }
    }

    private fun onLoadError(e: Throwable) {
        Timber.e(e, "Error getting article content: %s", articleUi.articleId)
        // Errors fall back to the webview path, which only hides the loading state.
        showWebViewContent()
    }

    private fun handleLoadResult(result: ArticleContentProcessor.Result) {
        // 200 shows the contents, 201 starts observing the article, 202 and 203 take the webview
        // path, and any other value throws.
        when (result.type) {
            200 -> showContent(result.contents)
            201 -> articleSubscription = articleRepository.observeArticle(sourceSection!!, articleUi)
            202, 203 -> showWebViewContent()
            else -> throw IllegalArgumentException("Unknown result type: ${result.type}")
        }
    }

    @Subscribe
    fun onContentProcessed(event: ContentJobProcessDoneEvent) {
        Timber.d("#onContentProcessed: ${event.originServerArticleId} [view.isContentLoaded=${view.hasContent()}]")
        // Ignores the event when content is already shown or when it names another article,
        // comparing ids case-insensitively.
        if (view.hasContent() || !event.originServerArticleId.equals(articleUi.articleId, ignoreCase = true)) return
        // A parsing error sends an error intent; anything else sends a refresh.
        val intent = if (event.parsingError) ArticleContentProcessor.error() else ArticleContentProcessor.refresh()
        loadingSubject.onNext(intent)
    }

    @Subscribe
    open fun onTextSizeChangeEvent(event: TextSizeChangedEvent) {
        // The flag must be set before resubscribing so that showContent redraws over content that
        // is already shown.
        textSizeChanged = true
        subscribeLoading()
    }

    protected open fun isBlurredBackgroundEnabled(): Boolean {
        // Returns false when there is no activity or no resources.
        val activity = view.getActivity() ?: return false
        val resources = activity.resources ?: return false
        return resources.getBoolean(R.bool.article_detail_blurred_background_enabled)
    }

    companion object ArticleDetailPresenterCompanion {
        /**
         * Bundle key under which saveState stores the start time.
         */
        private const val START_TIME_KEY = "scor"
        /**
         * Milliseconds before the author feature is shown.
         */
        private const val DELAY = 1000.toLong()

    }
}
