/*
 * Holds the shared presenter logic for an article detail screen, driving an ArticleView through
 * lifecycle, toolbar and bookmark events. Work is split across two disposable sets. Toolbar
 * clicks, bookmark requests and profile lookups go into the set that onStop clears, while the SSO
 * retry subscription made in onCreate lives in a set that survives until onDestroy. Toolbar item
 * ids flow from the view's observable through a 500 ms throttle into onToolbarItemClick, which
 * shares, toggles the bookmark, opens the text size dialog or shows progress. Subclasses supply
 * articleId, articleUi and onSsoEventResult, and link taps are forwarded to the
 * DeepLinkingController.
 */
package app.article.di2

import android.app.Dialog
import android.text.TextUtils
import androidx.annotation.CallSuper
import app.analytics2.ArticleAnalytics
import app.analytics2.EngagementAnalytics
import app.article2.TopicFactory
import app.auth4.AuthRepository
import app.bookmarks.BookmarkSync
import app.common.PreferenceStore
import app.flavor.FlavorConfig
import app.holder.StringHolder
import app.repository.ArticleRepository
import app.repository.TopicRepository
import app.resources.R.bool as BoolRes
import app.resources.ViewIds
import app.rx.SchedulerProvider
import app.user.SsoEvent
import app.user.SsoResult
import app.user.UserInfo
import app.util.context.isDarkMode
import article.ArticleShare
import com.mardous.discreteseekbar.DiscreteSeekBar
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Topic
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import network.NetworkChecker
import timber.log.Timber
import java.util.concurrent.TimeUnit

abstract class ArticleDetailPresenter<T : ArticleView>(
    val articleDetailView: T,
    private val deepLinkingController: DeepLinkingController,
    val networkChecker: NetworkChecker,
    private val bookmarksRepository: BookmarkSync,
    private val ssoRepository: AuthRepository,
    val flavorConfig: FlavorConfig,
    private val topicRepository: TopicRepository,
    val articleRepository: ArticleRepository,
    private val articleAnalyticsRepository: ArticleAnalytics,
    private val bookmarksAnalyticsRepository: EngagementAnalytics,
    private val userPrefManager: PreferenceStore,
    val schedulerProvider: SchedulerProvider,
    val topicLocker: StringHolder,
) {

    companion object {
        /**
         * throttleFirst passes the first toolbar click and drops any others for this many
         * milliseconds: taps at 0, 200 and 600 ms deliver the ones at 0 and 600.
         */
        private const val ON_TOOLBAR_ITEM_MIN_FREQUENCY = 500L
    }

    /**
     * Cleared in onStop, so everything added through addDisposable lasts only while the screen is
     * started.
     */
    private val disposables = CompositeDisposable()
    /**
     * Cleared only in onDestroy; it holds the SSO subscription made in onCreate, so that
     * subscription keeps working across stop and start.
     */
    private val viewDisposables = CompositeDisposable()

    /**
     * Only one text size dialog is kept; opening another one or destroying the presenter cancels
     * the current dialog if it is showing.
     */
    private var textResizeDialog: Dialog? = null

    abstract val articleId: String?

    abstract fun onSsoEventResult(result: SsoEvent.SsoEventOrigin)

    abstract val articleUi: ArticleUi?

    var currentTopic: Topic? = null
        private set

    @CallSuper
    open fun onStart() {
        Timber.d("#start")
        deepLinkingController.onStart()
        observeToolbarClicks()
    }

    @CallSuper
    open fun onStop() {
        Timber.d("#stop")
        deepLinkingController.onStop()
        // Clearing here drops throttled toolbar clicks and any bookmark or profile request still
        // running, so their callbacks cannot reach a stopped view.
        disposables.clear()
    }

    @CallSuper
    open fun onCreate() {
        Timber.d("#create")
        // Being offline at creation sends the view to the page header destination, the same one
        // used for an Idle load error.
        if (!networkChecker.isConnected()) {
            articleDetailView.handleAction(ArticleDestination.PageDestination.PageHeader)
        }
        articleDetailView.setBottomBarVisible(flavorConfig.isBottomBarEnabled())
        // While articleUi is still null this check is false, so navigation stays off until
        // onArticleLoaded evaluates it again.
        val isNavigationEnabled = flavorConfig.hasNavigation() && articleUi?.isNavigable == true
        articleDetailView.setNavigationEnabled(isNavigationEnabled)
        loadCurrentTopic()
        // Retries the bookmark toggle after an SSO event. Both filters must pass: the event is
        // LoggedIn, and its origin is Bookmarks, the origin toggleBookmark reports for
        // unregistered users.
        viewDisposables.add(
                ssoRepository.settings
                        .compose(singleSchedulers())
                        .filter { isSignedOutEvent(it) }
                        .filter { isSignInRequired(it) }
                        .subscribe {
                            onBookmarkClicked()
                        }
        )
    }

    @CallSuper
    open fun onDestroy() {
        Timber.d("#destroy")
        textResizeDialog?.apply {
            if (isShowing) cancel()
            textResizeDialog = null
        }
        viewDisposables.clear()
    }

    fun onBookmarkClicked() {
        toggleBookmark()
    }

    fun openDeepLink(deepLinkUrl: String, fromArticle: Boolean) {
        deepLinkingController.onLinkHandled(deepLinkUrl, fromArticle)
    }

    /**
     * Hands the link and id to the controller, which shows loading and fetches the article itself.
     */
    fun openArticleLink(deepLinkUrl: String, articleId: String) {
        deepLinkingController.onLinkResolved(deepLinkUrl, articleId)
    }

    fun trackArticleOpened() {
        articleAnalyticsRepository.onViewStart()
    }

    fun observeSsoUserInfo() {
        // Added to the stop-scoped set, so the profile lookup is abandoned if the screen stops
        // first; errors are only logged.
        addDisposable(
            ssoRepository
                .profile
                .compose(maybeSchedulers())
                .subscribe({ handleUserInfoResult(it) }, { Timber.e(it) })
        )
    }

    @CallSuper
    open fun onArticleLoaded(articleUi: ArticleUi) {
        articleDetailView.setToolbarVisible(true)
        observeToolbarClicks()
        articleDetailView.setFullscreen(articleUi.isBookmarks)
        val isNavigationEnabled = flavorConfig.hasNavigation() &&
                articleUi.isNavigable
        articleDetailView.setNavigationEnabled(isNavigationEnabled)
        articleDetailView.setAdVisible(shouldEnableScrim(articleUi))
        articleDetailView.showEmptyState()
    }

    /**
     * Both parts must hold: the theme is dark or the header is not light, and the flavor's boolean
     * resource allows it. A light header in light mode gives false whatever the resource says.
     */
    protected open fun shouldEnableScrim(articleUi: ArticleUi): Boolean =
        articleDetailView.getViewContext()!!.run {
            (isDarkMode() || !articleUi.isHeaderLight) &&
                    resources.getBoolean(BoolRes.isScrimEnabledForFlavor)
        }

    private fun loadCurrentTopic() {
        // A null articleId returns from the function without a lookup, and a found topic equal to
        // TopicFactory.unknownTopic is ignored, so currentTopic keeps its previous value in both
        // cases.
        topicRepository
                .findTopic(topicKey = articleId ?: return)
                ?.takeUnless { it == TopicFactory.unknownTopic }
                ?.let { currentTopic = it }
    }

    /**
     * Called from the throttled stream. An unknown id throws, and RxJava routes that to the
     * subscription's error consumer, which logs it and ends the subscription until
     * observeToolbarClicks runs again.
     */
    fun onToolbarItemClick(itemId: Int) = when (itemId) {
        ViewIds.article_detail_bottom_toolbar_share -> shareArticle()
        ViewIds.article_detail_bottom_toolbar_bookmarks -> toggleBookmark()
        ViewIds.article_detail_bottom_toolbar_text_resize -> showTextResizeDialog()
        ViewIds.article_detail_bottom_toolbar_comments -> openComments()
        else -> throw IllegalArgumentException("Unknown menu item!")
    }

    private fun onBookmarkAdded() {
        articleDetailView.refreshPage()
        articleDetailView.setFullscreen(true)
    }

    private fun onBookmarkRemoved() {
        articleDetailView.clearPage()
        articleDetailView.setFullscreen(false)
    }

    private fun handleUserInfoResult(userInfoSsoResult: SsoResult<UserInfo>) {
        val userInfo = userInfoSsoResult.value
        // Progress is hidden only for a registered user whose profile arrived with an empty
        // nickname. A missing profile, an unregistered user or any non-empty nickname goes to
        // onSsoEventResult with the Unknown origin.
        if (ssoRepository.isRegistered && userInfo != null && TextUtils.isEmpty(userInfo.nickName)) {
            articleDetailView.hideProgress()
        } else {
            onSsoEventResult(SsoEvent.SsoEventOrigin.Unknown)
        }
    }

    private fun toggleBookmark() {
        // Without a loaded article nothing happens. Unregistered users are sent to sign in with
        // the Bookmarks origin, and registered users flip the current bookmark state.
        articleUi?.run {
            if (!ssoRepository.isRegistered) {
                articleDetailView.showHeader(SsoEvent.SsoEventOrigin.Bookmarks)
            } else {
                if (isBookmarks) removeBookmark(this)
                else addBookmark(this)
            }
        }
    }

    private fun openComments() = articleDetailView.showProgress()

    private fun shareArticle() {
        articleUi?.run {
            ArticleShare.share(articleDetailView.getViewContext()!!, articleAnalyticsRepository, this, 0)
        }
    }

    private fun showTextResizeDialog() {
        textResizeDialog?.apply {
            if (isShowing) cancel()
            textResizeDialog = null
        }
        // A fresh controller is made for each dialog. Confirming or dismissing applies the size
        // and detaches, reset restores the size, and cancelling releases the controller.
        val textResizeController = TextResizeController()
        textResizeDialog = ArticleDialogs.createTextResizeDialog(
            context = articleDetailView.getViewContext()!!,
            onConfirmListener = { _, _ -> textResizeController.applyAndDetach() },
            onDismissListener = { _, _ -> textResizeController.applyAndDetach() },
            onResetListener = { _, _ -> textResizeController.resetTextSize() },
            onCancelListener = { textResizeController.release() }
        ).apply {
            show()
            val seekBar = findViewById<DiscreteSeekBar>(ViewIds.text_size_seekbar)
            // The seek bar is looked up after show(), and it is attached together with the
            // preference store before loadTextSize runs.
            textResizeController.attach(userPrefManager, seekBar)
            textResizeController.loadTextSize()
        }
    }

    /**
     * Order matters here. The repository call completes first, then the analytics Completable
     * runs, and only if both succeed is isBookmarks cleared and the page updated on the observe
     * scheduler. An error is logged and leaves the flag unchanged.
     */
    private fun removeBookmark(articleUi: ArticleUi) = addDisposable(
        bookmarksRepository.removeBookmarks(listOf(articleUi.id))
            .andThen(trackRemoveBookmark(articleUi.id))
            .doOnComplete { articleUi.isBookmarks = false }
            .compose(observeScheduler())
            .subscribe(
                { onBookmarkRemoved() },
                { Timber.e(it) }
            ))

    /**
     * Mirrors removeBookmark: the flag is set to true only after syncing and tracking both
     * complete.
     */
    private fun addBookmark(articleUi: ArticleUi) = addDisposable(
        bookmarksRepository.syncArticles(listOf(articleUi.id))
            .andThen(trackAddBookmark(articleUi.id))
            .doOnComplete { articleUi.isBookmarks = true }
            .compose(observeScheduler())
            .subscribe(
                { onBookmarkAdded() },
                { Timber.e(it) }
            ))

    private fun trackAddBookmark(articleId: String): Completable =
        Completable.fromAction {
            bookmarksAnalyticsRepository.onSubscribe(articleId)
        }

    private fun trackRemoveBookmark(articleId: String): Completable =
        Completable.fromAction ({
            bookmarksAnalyticsRepository.onNotificationOpen(articleId)
        })

    /**
     * Item ids come from getObserveTextSize() on the view, and the subscription lives in the
     * stop-scoped set.
     */
    private fun observeToolbarClicks() {
        addDisposable(articleDetailView.getObserveTextSize()
            .throttleFirst(ON_TOOLBAR_ITEM_MIN_FREQUENCY, TimeUnit.MILLISECONDS)
            .subscribe({ onToolbarItemClick(it) }, { Timber.e(it) })
        )
    }

    private fun observeScheduler() =
        schedulerProvider.getCompletableTransformer()

    private fun <T> singleSchedulers() =
        schedulerProvider.getObservableTransformer<T>()

    private fun <T> maybeSchedulers() =
        schedulerProvider.getSingleTransformer<T>()

    private fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    private fun isSignedOutEvent(ssoEvent: SsoEvent) =
        ssoEvent is SsoEvent.LoggedIn

    private fun isSignInRequired(ssoEvent: SsoEvent) =
        ssoEvent.origin is SsoEvent.SsoEventOrigin.Bookmarks
}
