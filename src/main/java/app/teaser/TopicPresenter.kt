/*
 * Drives one topic's teaser list. A start intent and later reload intents are merged into one Rx
 * pipeline, which loads the topic and its articles, lays them out as list items with advert slots,
 * inserts adverts, debounces, diffs against the previous result and renders on the view. Event-bus
 * updates and onResume push reload intents into a PublishSubject, so onStart must run before
 * onResume for those intents to be seen. Teaser clicks are subscribed only between onResume and
 * onPause. A delayed check drives the new-articles button, and comment counts are fetched after
 * each shown result.
 */
package app.teaser

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import app.analytics2.EngagementAnalytics
import app.analytics2.ScrollDepth
import app.analytics2.ShareAnalytics
import app.analytics2.VideoAnalytics
import app.auth4.AuthRepository
import app.bookmarks.BookmarkSync
import comments.CommentsCountInteractor as TeasersCommentsCountInteractor
import app.common.CollectionUtils
import app.core.DeviceLayout
import app.user.SsoEvent
import app.event2.UiEventBus
import events.TopicUpdateErrorEvent
import events.TopicUpdateEvent
import app.repository.ArticleRepository
import app.repository.TopicRepository
import app.rx.DelayedSignal as RxUtil
import app.rx.SchedulerProvider
import app.rx.runAsyncAction
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.Topic
import featureflags.FeatureFlags
import app.flavor.FlavorConfig
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import network.NetworkChecker
import org.greenrobot.eventbus.Subscribe
import teaser3.ListItem
import teaser3.ArticleClick as TeaserArticleClick
import teaser3.TeaserStyle
import teaser3.TeaserStylesSpec
import timber.log.Timber

class TopicPresenter(private val view: TeaserListView,
                     private val topicKey: String,
                     private val schedulerProvider: SchedulerProvider,
                     private val ssoRepository: AuthRepository,
                     private val topicAnalyticsRepository: ShareAnalytics,
                     private val authAnalyticsRepository: VideoAnalytics,
                     private val bookmarksAnalyticsRepository: EngagementAnalytics,
                     private val advertController: TeaserAdvertsController,
                     private val networkChecker: NetworkChecker,
                     private val bookmarksRepository: BookmarkSync,
                     private val flavorConfig: FlavorConfig,
                     private val deviceConfig: DeviceLayout,
                     private val topicRepository: TopicRepository,
                     private val articleRepository: ArticleRepository,
                     private val remoteConfig: FeatureFlags,
                     private val teasersCommentsCountInteractor: TeasersCommentsCountInteractor,
                     private val isFirstTopic: Boolean
) {

    /**
     * Set from every rendered result in onRefresh, including the loading result, whose topic is
     * null. openArticle ignores clicks while this is null.
     */
    private var topic: Topic? = null
    /**
     * Subscription to the intent pipeline; subscribeIntents replaces it, and unsubscribe hands it
     * to RxUtil.disposeIfActive.
     */
    private var refreshDisposable: Disposable? = null
    /**
     * Holds at most one pending wait for sign-in; onBookmarkClick replaces it on each signed-out
     * click.
     */
    private var loginDisposable: Disposable? = null
    /**
     * Rebuilt on every onResume and handed to RxUtil.disposeIfActive on every onPause, so teaser
     * clicks are handled only while resumed.
     */
    private var articleDisposables: CompositeDisposable? = null
    /**
     * Bookmark, tag, delayed-action and scroll-tracking subscriptions; all are handed to
     * RxUtil.disposeIfActive in unsubscribe.
     */
    private val disposables = CompositeDisposable()
    /**
     * Read by updateNewArticlesButton and checkNewArticlesButton to keep the button visible across
     * resumes and refreshes until the list reaches the top.
     */
    var isNewArticlesButtonShown: Boolean = false

    /**
     * A PublishSubject replays nothing, so an intent emitted before subscribeIntents has
     * subscribed is lost.
     */
    private val topicUpdatedSubject: PublishSubject<Int> = PublishSubject.create()

    fun onStart() {
        // Asks the repository to update the topic before the pipeline subscribes; the resulting
        // TopicUpdateEvent then reaches onTopicUpdatedEvent through the bus registration below.
        topicRepository.updateTopic(topicKey, false)
        UiEventBus.listener.onEvent(this)
        subscribeIntents()
    }

    fun unsubscribe() {
        UiEventBus.listener.removeEvent(this)
        // Cancels pending bookmark, tag, delayed and tracking work along with the subscriptions
        // below.
        RxUtil.disposeIfActive(disposables)
        RxUtil.disposeIfActive(loginDisposable)
        RxUtil.disposeIfActive(refreshDisposable)
        advertController.destroy()
        view.hideNewArticlesButton()
    }

    fun onResume() {
        // Each resume builds fresh click subscriptions, which onPause disposes again.
        subscribeEvents()
        val isRefreshing = topicRepository.isRefreshing(topicKey)
        view.setRefreshing(isRefreshing)
        // Intent fired when the screen resumes
        topicUpdatedSubject.onNext(2)
        advertController.resume()
        // Restores the button from the stored flag, since a pause may have left the view out of
        // step with it.
        updateNewArticlesButton()
    }

    fun onPause() {
        unsubscribeEvents()
        advertController.pause()
        // Reads the scroll percentage now and sends it to analytics off the main thread.
        trackScrollDepth()
    }

    fun onNewArticlesButtonClick() {
        view.scrollToTop()
    }

    fun onListScrolledToTop() {
        hideNewArticlesButton()
    }

    fun refreshArticles() {
        // Intent asking for a reload of the topic
        topicUpdatedSubject.onNext(1)
    }

    /**
     * Emits a sentinel after the delay on the computation scheduler, then runs the action on the
     * main scheduler. Because the subscription joins disposables, unsubscribe cancels any action
     * still waiting.
     */
    fun runDelayed(delay: Long, unit: TimeUnit, action: Action) {
        addDisposable(
            Observable.fromCallable { RxUtil.getSentinel() }
                .delay(delay, unit, schedulerProvider.computationScheduler)
                .observeOn(schedulerProvider.mainScheduler)
                .subscribe { action.run() }
        )
    }

    /**
     * Spans come from the flavor config and orientation from the device config, then the layout is
     * built by the static builder below.
     */
    fun createTeaserItems(articleUis: List<ArticleUi>, isFirstTopic: Boolean): Single<List<ListItem>> {
        return buildTeaserItems(
            articleUis,
            isFirstTopic,
            flavorConfig.getTeaserListSpans().spanCount,
            flavorConfig.getTeaserListSpans().spanSizeSmallTeaser,
            deviceConfig.isPhoneLandscape
        )
    }

    @Subscribe
    fun onErrorLoadingData(event: TopicUpdateErrorEvent) {
        // The bus delivers events for every topic, so events for other keys are ignored.
        if (topicKey != event.topicKey) {
            return
        }
        view.setRefreshing(false)
        // Intent asking for a reload of the topic
        topicUpdatedSubject.onNext(1)
    }

    @Subscribe
    fun onTopicUpdatedEvent(event: TopicUpdateEvent) {
        if (topicKey != event.topicKey) {
            return
        }
        val isUpdating = event.loading
        // The spinner tracks the repository's loading flag; a reload is requested only once
        // loading has finished, so an in-progress event never triggers a fetch.
        view.setRefreshing(isUpdating)
        if (isUpdating) {
            return
        }
        // Intent asking for a reload of the topic
        topicUpdatedSubject.onNext(1)
    }

    private fun subscribeIntents() {
        RxUtil.disposeIfActive(refreshDisposable)

        // switchMapSingle drops an unfinished load when a newer intent arrives, and switchMap does
        // the same for advert insertion. The 100 ms debounce collapses bursts, such as the start
        // intent followed by the resume intent, into one result. Scanning then compares each
        // result with the previous one. startWith is placed after the scheduler transform, so the
        // loading result is delivered at once on subscription and shows the spinner first.
        refreshDisposable = intents()
            .doOnNext { Timber.d("[%s] Intent: %s", topicKey, it) }
            .switchMapSingle { loadTopicAndTeasers() }
            .switchMap { insertAdverts(it) }
            .debounce(100L, TimeUnit.MILLISECONDS, schedulerProvider.computationScheduler)
            .compose(ObservableTransformer<RefreshResult, RefreshResult> { accumulateRefresh(it) })
            .compose(applyObservableSchedulers<RefreshResult>())
            .startWith(RefreshResult.createLoading())
            .doOnNext { Timber.d("[%s] onRefresh: %s", topicKey, it) }
            .subscribe({ onRefresh(it) }, { onError(it) })
    }

    private fun updateNewArticlesButton() {
        // The button is shown again only if it was showing before and the list is not scrolled to
        // the top.
        if (isNewArticlesButtonShown && !view.isAtTop()) {
            view.showNewArticlesButton()
        } else {
            view.hideNewArticlesButton()
        }
    }

    private fun subscribeEvents() {
        RxUtil.disposeIfActive(articleDisposables)

        articleDisposables = CompositeDisposable()

        // Each of the four subscriptions listens to the same click stream and keeps only one click
        // subtype.
        articleDisposables?.add(
            view.observeTeaserClicks()
                .filter { it is TeaserArticleClick.Teaser }
                .subscribe { openArticle(it) }
        )

        articleDisposables?.add(
            view.observeTeaserClicks()
                .filter { it is TeaserArticleClick.Bookmark }
                .subscribe { onBookmarkClick(it) }
        )

        // Comment clicks go to onOptionsClick, which opens the article by id.
        articleDisposables?.add(
            view.observeTeaserClicks()
                .filter { it is TeaserArticleClick.Comment }
                .subscribe { onOptionsClick(it) }
        )

        articleDisposables?.add(
            view.observeTeaserClicks()
                .filter { it is TeaserArticleClick.Tag }
                .subscribe { onTagClick(it) }
        )
    }

    private fun unsubscribeEvents() {
        RxUtil.disposeIfActive(articleDisposables)
    }

    private fun addBookmark(article: ArticleUi) {
        val articleId = article.id
        // On success the analytics action in doOnComplete runs before the snackbar callback; a
        // failure is only logged, with no snackbar.
        addDisposable(
            bookmarksRepository.syncArticles(listOf(articleId))
                .doOnComplete(bookmarkAddedAction(articleId))
                .compose(applyCompletableSchedulers())
                .subscribe({ onBookmarkAdded() }, { t -> Timber.e(t) })
        )
    }

    private fun removeBookmark(article: ArticleUi) {
        val articleId = article.id
        addDisposable(
            bookmarksRepository.removeBookmarks(listOf(articleId))
                .doOnComplete(bookmarkRemovedAction(articleId))
                .compose(applyCompletableSchedulers())
                .subscribe({ onBookmarkRemoved() }, { t -> Timber.e(t) })
        )
    }

    private fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    private fun applyCompletableSchedulers(): CompletableTransformer {
        return schedulerProvider.getCompletableTransformer()
    }

    private fun <T> applyObservableSchedulers(): ObservableTransformer<T, T> {
        return schedulerProvider.getObservableTransformer()
    }

    private fun <T> applySingleSchedulers(): SingleTransformer<T, T> {
        return schedulerProvider.getSingleTransformer()
    }

    /**
     * scan emits its seed first, and skip(1) drops it, so only real results reach the view. The
     * seed is an empty result, so the first loaded result is diffed against nothing and never
     * shows the new-articles button.
     */
    private fun accumulateRefresh(upstream: Observable<RefreshResult>): ObservableSource<RefreshResult> {
        return upstream
            .scan(RefreshResult.createEmpty(topic), BiFunction<RefreshResult, RefreshResult, RefreshResult> { previous, refreshResult -> diff(previous, refreshResult) })
            .skip(1)
    }

    private fun diff(previous: RefreshResult, refreshResult: RefreshResult): RefreshResult {
        // Loading is reported only when the new result is empty while the repository is still
        // refreshing; a non-empty result always renders.
        val isLoading = refreshResult.teaserItems.isEmpty() && topicRepository.isRefreshing(topicKey)
        val oldItems = previous.teaserItems
        val newItems = refreshResult.teaserItems
        return refreshResult.copy(
            showNewArticlesButton = if (CollectionUtils.isNullOrEmpty(oldItems)) false else hasNewArticles(oldItems, newItems),
            isLoading = isLoading
        )
    }

    private fun articlesWithComments(teaserItems: List<ListItem>): List<ArticleUi> {
        return teaserItems
            .filterIsInstance<ListItem.Article>()
            .map { it.articleUi }
            .filter { flavorConfig.isCommentingEnabled() && it.hasComments }
    }

    private fun articleIdHashes(oldItems: List<ListItem>): List<Int> {
        // Hashing and sorting makes the comparison ignore order and non-article items such as
        // adverts and empty spaces.
        return oldItems
            .filterIsInstance<ListItem.Article>()
            .map { it.articleUi.id.hashCode() }
            .sorted()
    }

    private fun loadTeaserItems(): Single<List<ListItem>> {
        return articleRepository.getArticlesByTopic(topicKey)
            .flatMap { createTeaserItems(it.filterNotNull(), isFirstTopic) }
            .compose(applySingleSchedulers<List<ListItem>>())
    }

    private fun loadTopic(): Single<Topic> {
        return topicRepository.getTopic(topicKey)
            .compose(applySingleSchedulers<Topic>())
    }

    private fun updateTopic(topic: Topic?) {
        this.topic = topic
    }

    private fun hasNewArticles(oldItems: List<ListItem>, newItems: List<ListItem>): Boolean {
        return articleIdHashes(oldItems) != articleIdHashes(newItems)
    }

    private fun showTeasers(refreshResult: RefreshResult) {
        val teaserItems = refreshResult.teaserItems
        view.setItems(teaserItems)
        checkNewArticlesButton(refreshResult)
        loadCommentsCounts(teaserItems)
    }

    private fun hideNewArticlesButton() {
        // The visibility is written to errorViewModel under this topic's key, as well as to the
        // view.
        isNewArticlesButtonShown = false
        (view as TopicFragment).errorViewModel.setNewArticlesButtonVisible(topicKey, false)
        view.hideNewArticlesButton()
    }

    private fun intents(): Observable<Int> {
        // The start intent emits 0 once on subscription; the subject adds 1 for reloads and 2 for
        // resumes.
        return Observable.merge(
            onStartIntent(),
            topicUpdatedSubject
        )
    }

    private fun showNewArticlesButton() {
        isNewArticlesButtonShown = true
        (view as TopicFragment).errorViewModel.setNewArticlesButtonVisible(topicKey, true)
        view.showNewArticlesButton()
    }

    private fun trackTagClick(tag: Tag): CompletableSource {
        // Runs only after followTag completes, because it is chained with andThen in onTagClick.
        return Completable.fromAction {
            topicAnalyticsRepository.onShareStarted(topicKey, tag.name)
        }
    }

    private fun isTapTagEnabled(): Boolean {
        return remoteConfig.isEnabled("enable_tap_tag_teasers")
    }

    private fun insertAdverts(result: RefreshResult): Observable<RefreshResult> {
        // The controller may emit more than once per result; switchMap upstream keeps only the
        // stream for the newest result.
        return advertController.loadAdverts(result)
    }

    private fun bookmarkAddedAction(articleId: String): Action {
        return Action { bookmarksAnalyticsRepository.onNewsletterSignup(articleId, topicKey) }
    }

    private fun bookmarkRemovedAction(articleId: String): Action {
        return Action { bookmarksAnalyticsRepository.onComment(articleId, topicKey) }
    }

    @SuppressLint("CheckResult")
    private fun loadCommentsCounts(teaserItems: List<ListItem>) {
        // An empty list makes no request.
        if (CollectionUtils.isNullOrEmpty(teaserItems)) {
            return
        }
        getCommentsCounts(articlesWithComments(teaserItems))
            .compose(applySingleSchedulers<List<ArticleUi>>())
            .subscribe({ updateCommentsCounts(it) }, { Timber.e(it) })
    }

    private fun loadTopicAndTeasers(): Single<RefreshResult> {
        val topicSingle = loadTopic()
        val teasersSingle = loadTeaserItems()
        // The result is built only when both the topic and the teaser items have loaded. If either
        // fails, the error ends the intent pipeline and reaches onError.
        return Single.zip(
            topicSingle,
            teasersSingle,
            BiFunction<Topic, List<ListItem>, RefreshResult> { topic, teaserItems -> RefreshResult.create(topic, teaserItems) }
        )
    }

    private fun toScrollDepth(percentageViewed: Int): ScrollDepth {
        // Checked from the highest threshold down, with no bucket between 25 and 75. For example,
        // 60 maps to SCROLL_25_PERCENT and 9 maps to SCROLL_NONE.
        return when {
            percentageViewed >= 100 -> ScrollDepth.SCROLL_100_PERCENT
            percentageViewed >= 90 -> ScrollDepth.SCROLL_90_PERCENT
            percentageViewed >= 75 -> ScrollDepth.SCROLL_75_PERCENT
            percentageViewed >= 25 -> ScrollDepth.SCROLL_25_PERCENT
            percentageViewed >= 10 -> ScrollDepth.SCROLL_10_PERCENT
            else -> ScrollDepth.SCROLL_NONE
        }
    }

    private fun trackScrollDepth() {
        val percentageViewed = view.percentageViewed()
        runAsyncAction(disposables, schedulerProvider) { trackPercentageViewed(percentageViewed) }
    }

    private fun updateCommentsCount(position: Int, commentsCount: Int) {
        val payload = Bundle()
        // Sent as a change payload so that only the comment count of that position is rebound.
        payload.putInt("payload_comments_count", commentsCount)
        view.notifyRangeChanged(position, payload)
    }

    private fun checkNewArticlesButton(refreshResult: RefreshResult) {
        // Waits 1000 ms so that isAtTop is read after setItems has run. Already shown and not at
        // the top keeps the button shown. Otherwise a result that found new articles hides it at
        // the top and shows it elsewhere. A result without new articles leaves the button
        // unchanged.
        runDelayed(1000L, TimeUnit.MILLISECONDS, Action {
            if (isNewArticlesButtonShown && !view.isAtTop()) {
                showNewArticlesButton()
            } else if (refreshResult.showNewArticlesButton) {
                if (view.isAtTop()) {
                    hideNewArticlesButton()
                } else {
                    showNewArticlesButton()
                }
            }
        })
    }

    private fun trackPercentageViewed(percentageViewed: Int) {
        Timber.d("[%s] Percentage viewed: %s", topicKey, percentageViewed)
        topicAnalyticsRepository.onShareDepth(topicKey, toScrollDepth(percentageViewed))
    }

    private fun trackCategoryClick(category: String) {
        topicAnalyticsRepository.onShareCompleted(topicKey, category)
    }

    private fun render(refreshResult: RefreshResult) {
        // Results arriving before the view is ready are dropped; a later intent has to render
        // again.
        if (!view.isReady()) {
            return
        }
        if (refreshResult.isLoading) {
            view.showSpinner()
            return
        }
        // Items are set even when the result is empty; the branches below then choose between
        // refresh, clear and the empty state.
        showTeasers(refreshResult)
        if (CollectionUtils.isNullOrEmpty(refreshResult.teaserItems)) {
            // With nothing currently shown, a connected device triggers a refresh and an offline
            // one clears the list. When items were shown, the empty state is displayed instead.
            if (view.currentItems().isEmpty()) {
                if (networkChecker.isConnected()) {
                    view.refresh()
                } else {
                    view.clearItems()
                }
            } else {
                view.showEmptyState()
            }
        } else {
            view.hideSpinner()
        }
    }

    private fun onBookmarkAdded() {
        view.showBookmarkedSnackBar(true)
    }

    private fun getCommentsCounts(articleUis: List<ArticleUi>): Single<List<ArticleUi>> {
        // The host of the first article's URL is passed for the whole batch.
        val url = if (articleUis.isNotEmpty()) articleUis[0].url else ""
        return teasersCommentsCountInteractor.getCommentsCounts(articleUis, Uri.parse(url).host)
    }

    private fun onBookmarkClick(event: TeaserArticleClick) {
        // The view is asked to handle the signed-out click, and a wait starts for sign-in or
        // registration. Any earlier wait is disposed first, so only the latest click is retried.
        if (!ssoRepository.isLoggedIn) {
            view.notifyItemChanged(event.position, null)
            view.onArticleClicked(authAnalyticsRepository, event)
            RxUtil.disposeIfActive(loginDisposable)
            // Retry the bookmark once the user has signed in
            loginDisposable = ssoRepository.settings
                .compose(applyObservableSchedulers<SsoEvent>())
                .filter { it is SsoEvent.LoggedIn || it is SsoEvent.Registered }
                .subscribe {
                    view.notifyItemChanged(event.position, null)
                    // The retry reuses the original event, so the add-or-remove choice rests on
                    // the article's bookmark state at the time of the click.
                    onBookmarkClick(event)
                }
            return
        }
        val article = event.articleUi
        // Toggles the bookmark: a bookmarked article is removed, any other is added.
        if (article.isBookmark) {
            removeBookmark(article)
        } else {
            addBookmark(article)
        }
    }

    private fun onBookmarkRemoved() {
        view.showBookmarkedSnackBar(false)
    }

    private fun onOptionsClick(event: TeaserArticleClick) {
        val articleId = event.articleUi.id
        view.openArticle(event.view, articleId)
    }

    private fun onError(e: Throwable) {
        throw e
    }

    private fun onRefresh(refreshResult: RefreshResult) {
        // The topic is stored before rendering, so clicks handled after this result see its topic.
        updateTopic(refreshResult.topic)
        render(refreshResult)
    }

    private fun onStartIntent(): Observable<Int> {
        // Intent.ON_ACTIVITY_START
        return Observable.just(0)
    }

    private fun onTagClick(teaserArticleClick: TeaserArticleClick) {
        // Behind the remote flag, a tag click follows the tag, records it and binds it on the
        // view. Without the flag it opens the article and records the subcategory.
        if (isTapTagEnabled()) {
            val tag = teaserArticleClick.articleUi.tags[0] as Tag
            addDisposable(
                topicRepository.followTag(tag)
                    .andThen(trackTagClick(tag))
                    .compose(schedulerProvider.getCompletableTransformer())
                    .subscribe({ view.bindTag(teaserArticleClick.view, tag) }, { Timber.e(it) })
            )
        } else {
            openArticle(teaserArticleClick)
            trackCategoryClick(teaserArticleClick.articleUi.articleSubCategory)
        }
    }

    private fun openArticle(event: TeaserArticleClick) {
        if (topic == null) {
            Timber.w("Topic not loaded yet, just wait a little bit")
            return
        }
        // An unnamed topic passes an empty name.
        view.bindItem(event.view, event.position, topicKey, topic?.name ?: "")
        topicAnalyticsRepository.onShareTargetChosen(topicKey, event.articleUi.id, event.position)
    }

    private fun updateCommentsCounts(articleUis: List<ArticleUi>) {
        val articlesById = articleUis.associateBy { it.id }
        // The index counts only Article items in their order among the current items. An article
        // missing from the response gets 0. Example: a response holding only article x with 5
        // comments sets x to 5 and every other article to 0.
        view.currentItems()
            .asSequence()
            .filterIsInstance<ListItem.Article>()
            .forEachIndexed { index, item ->
                val article = articlesById[item.articleUi.id]
                updateCommentsCount(index, article?.commentCount ?: 0)
            }
    }

    /**
     * One rendered state of the list; the pipeline rewrites the button and loading flags in diff.
     */
    data class RefreshResult(
        val topic: Topic?,
        val teaserItems: List<ListItem>,
        val showNewArticlesButton: Boolean,
        val isLoading: Boolean
    ) {

        companion object {

            fun create(topic: Topic?, teaserItems: List<ListItem>): RefreshResult {
                return RefreshResult(topic, teaserItems, false, false)
            }

            fun createEmpty(topic: Topic?): RefreshResult {
                return create(topic, emptyList())
            }

            fun createLoading(): RefreshResult {
                // Has no topic and no items, with loading set, so render shows only the spinner.
                return RefreshResult(null, emptyList(), false, true)
            }
        }
    }

    companion object {

        // Repeats the styles of the spec until there are enough for all items
        private fun repeatStyles(teaserStyles: List<TeaserStyle>, count: Int): MutableList<TeaserStyle> {
            // Example: styles [A,B,C] with count 7 give A B C A B C A.
            return generateSequence<Iterable<TeaserStyle>> { teaserStyles }
                .flatten()
                .take(count)
                .toMutableList()
        }

        @VisibleForTesting
        fun buildTeaserItems(
            articleUis: List<ArticleUi>,
            isFirstTopic: Boolean,
            spanCount: Int,
            spanSizeSmallTeaser: Int,
            isMobileLandscape: Boolean
        ): Single<List<ListItem>> {
            // Example: 6 spans with small teasers of 2 spans give 3 columns, which select the
            // style spec together with the orientation.
            val columns = spanCount / spanSizeSmallTeaser
            return buildTeaserItemsForSpec(articleUis, isFirstTopic, TeaserStyle.getSpecForColumns(columns, isMobileLandscape))
        }

        @VisibleForTesting
        fun buildTeaserItemsForSpec(
            articleUis: List<ArticleUi>,
            isFirstTopic: Boolean,
            teaserStylesSpec: TeaserStylesSpec
        ): Single<List<ListItem>> {
            return if (articleUis.isEmpty()) {
                Single.just(emptyList())
            } else {
                Single.fromCallable<List<ListItem>> {

                    val teaserStyles = teaserStylesSpec.teaserStyles
                    val advertCount = teaserStyles.count { it == TeaserStyle.ADVERT_PLACEHOLDER }
                    // Example: styles [A,B,AD,C] with one advert placeholder and 7 articles give
                    // cycles = 8/3 = 2 and itemCount = 7 + 1*3 = 10. Prepending the first style
                    // makes 11 styles.
                    val cycles = (articleUis.size + 1) / (teaserStyles.size - advertCount)
                    val itemCount = articleUis.size + advertCount * (cycles + 1)
                    val styles = repeatStyles(teaserStyles, itemCount)
                    styles.add(0, teaserStylesSpec.firstTeaserStyle)
                    var advertsSoFar = 0
                    styles.mapIndexed { index, style ->
                        when (style) {
                            TeaserStyle.MPU_ADVERT ->
                                throw IllegalArgumentException("Please use ADVERT_PLACEHOLDER in the TeaserStyles spec.")
                            TeaserStyle.ADVERT_PLACEHOLDER -> {
                                advertsSoFar++
                                ListItem.AdvertPlaceholder
                            }
                            TeaserStyle.EMPTY_SPACE -> ListItem.EmptySpace
                            else -> {
                                // Each advert so far shifts the article index back by one. In the
                                // example above, index 4 (C) takes article 3, and indices 9 and 10
                                // fall past article 6 and become EmptySpace.
                                val articleIndex = index - advertsSoFar
                                if (articleIndex >= 0 && articleIndex < articleUis.size) {
                                    ListItem.Article(articleUis[articleIndex], isFirstTopic, style.ordinal)
                                } else {
                                    ListItem.EmptySpace
                                }
                            }
                        }
                    }.toList()
                        .dropLastWhile { it !is ListItem.Article }
                        .toMutableList()
                        .apply { add(ListItem.EmptySpace) }
                }
            }
        }
    }
}
