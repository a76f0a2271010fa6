/*
 * Shows one topic's teaser list in a grid RecyclerView and acts as the TeaserListView that a
 * TopicPresenter drives. onViewCreated builds the adapter chain and the grid, then creates and
 * starts the presenter, which pushes items, loading and error states back through the overridden
 * view methods. The host activity is cast to several interfaces (PodcastsView,
 * SwipeRefreshLayout.OnRefreshListener, SnackbarHelper.SnackbarActions), and a parent fragment's
 * TopicsPagerViewModel carries topic keys between sibling pages. Scroll state moves through
 * pendingScrollPosition, which is set when an article opens and used once by the next setItems,
 * and through errorViewModel, which keeps the first visible position saved in onStop.
 */
package app.teaser

import app.ui.FadeInAdapter
import app.ui.TranslateInAdapter
import app.analytics2.VideoAnalytics as AuthAnalyticsRepository
import app.analytics2.EngagementAnalytics as BookmarksAnalyticsRepository
import app.analytics2.ShareAnalytics as TopicAnalyticsRepository
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.auth4.AuthRepository
import app.bookmarks.BookmarkSync
import app.callbacks.PodcastSource
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag
import com.jaltevio.sharedui.view.GeneralErrorView
import com.jaltevio.topic.ui.pager.TopicsPagerViewModel
import com.jaltevio.topic.ui.single.SingleTopicActivity
import comments.CommentsCountInteractor
import app.flavor.FlavorConfig
import app.binding.FragmentTopicBinding
import app.core.DeviceLayout
import featureflags.FeatureFlags
import io.reactivex.subjects.PublishSubject
import app.image.crop.ImageCropConfig
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import logging.Logger
import app.navigation.AuthNavigator
import app.navigatable.ArticleListNavigatable as TopicNavigation
import network.CacheControlFactory
import network.NetworkChecker
import app.repository.ArticleRepository
import app.repository.TopicRepository
import app.rx.SchedulerProvider
import scroll.ScrollOffsetListener
import app.user.ApiError
import app.user.SsoEvent
import app.user.SsoResult
import app.user.UserInfo
import teaser.TeaserAdapterDelegate
import teaser.TeaserAdapterHelper
import teaser.TeaserAdapterHelperDelegate
import teaser.TeaserInjector
import teaser.TeaserListAdapter
import app.teaser.TeaserListView
import teaser3.ArticleClick
import teaser3.ListItem
import teaser3.TeaserClick
import time.TimeFormatter
import com.jaltevio.ayrshirelive.R
import ui.ErrorDialogs
import ui.ErrorViewModel
import app.ui.helpers.SnackbarHelper
import podcast.ui.PodcastsView

class TopicFragment : BaseTopicFragment(), TeaserListView {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; it is null outside that
     * window.
     */
    private var _binding: FragmentTopicBinding? = null

    /**
     * Throws a NullPointerException when read before onCreateView or after onDestroyView, so code
     * that may run late reads _binding instead.
     */
    private val binding: FragmentTopicBinding
        get() = _binding!!

    /**
     * Set from the arguments in onCreate; an absent TOPIC_KEY leaves it as an empty string.
     */
    lateinit var topicKey: String

    override fun injectMembers(component: Any) =
        (component as TeaserInjector).injectTopicFragment(this)

    /**
     * These resource reads are lazy, so the first access must happen while the fragment is
     * attached to a context.
     */
    private val teaserSpanCount by lazy { resources.getInteger(R.integer.teaser_list_span_count) }

    private val largeTeaserSpanSize by lazy { resources.getInteger(R.integer.teaser_list_span_size_large_teaser) }

    private val smallTeaserSpanSize by lazy { resources.getInteger(R.integer.teaser_list_span_size_small_teaser) }

    private val isTabletFlag by lazy { resources.getBoolean(R.bool.is_tablet) }

    /**
     * Posts delayed refresh-indicator changes; onDestroyView clears its queue so none of them run
     * after the binding is gone.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    @Inject
    lateinit var remoteConfig: FeatureFlags

    @Inject
    lateinit var imageRatioResolver: ImageCropConfig

    @Inject
    lateinit var topicNavigation: TopicNavigation

    /**
     * Assigned in setupTeaserAdapter, which must run before anything reads it.
     */
    override lateinit var teaserAdapterDelegate: TeaserAdapterDelegate

    @Inject
    lateinit var topicRepository: TopicRepository

    @Inject
    lateinit var articleRepository: ArticleRepository

    @Inject
    lateinit var topicAnalyticsRepository: TopicAnalyticsRepository

    @Inject
    lateinit var authAnalyticsRepository: AuthAnalyticsRepository

    @Inject
    lateinit var bookmarksAnalyticsRepository: BookmarksAnalyticsRepository

    @Inject
    lateinit var flavorConfig: FlavorConfig

    @Inject
    lateinit var deviceConfig: DeviceLayout

    @Inject
    lateinit var teaserListAdvertController: TeaserAdvertsController

    @Inject
    lateinit var ssoRepository: AuthRepository

    @Inject
    lateinit var authNavigation: AuthNavigator

    @Inject
    lateinit var commentsCountInteractor: CommentsCountInteractor

    @Inject
    lateinit var timeFormatter: TimeFormatter

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    @Inject
    lateinit var networkChecker: NetworkChecker

    @Inject
    lateinit var bookmarksRepository: BookmarkSync

    val errorViewModel: ErrorViewModel by activityViewModels()

    /**
     * Scoped to the parent fragment, so requireParentFragment throws if there is no parent; each
     * use below is guarded by a parentFragment check.
     */
    private val pagerViewModel: TopicsPagerViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private lateinit var teaserListAdapter: TeaserListAdapter

    /**
     * Stays null until onViewCreated passes the activity check, so every call goes through the
     * safe-call operator.
     */
    private var presenter: TopicPresenter? = null

    private var scrollTracker: ScrollOffsetListener? = null

    /**
     * The list position of the last opened article, which the article screen's result may replace;
     * setItems uses it once and then clears it.
     */
    private var pendingScrollPosition: Int? = null

    private var isFirstTopic = false

    /**
     * Handed to TeaserListAdapter; observeTeaserClicks exposes this same subject, filtered and
     * mapped into ArticleClick events.
     */
    private val teaserClicksSubject: PublishSubject<TeaserClick> = PublishSubject.create()

    private fun readArguments() {
        // Reads the keys written by newInstance; a missing bundle gives an empty key and false.
        topicKey = arguments?.getString("TOPIC_KEY") ?: ""
        isFirstTopic = arguments?.getBoolean("IS_FIRST_TOPIC", false) ?: false
    }

    private fun setupPresenter(savedInstanceState: Bundle?) {
        presenter = TopicPresenter(
            view = this,
            topicKey = topicKey,
            schedulerProvider = schedulerProvider,
            ssoRepository = ssoRepository,
            topicAnalyticsRepository = topicAnalyticsRepository,
            authAnalyticsRepository = authAnalyticsRepository,
            bookmarksAnalyticsRepository = bookmarksAnalyticsRepository,
            advertController = teaserListAdvertController,
            networkChecker = networkChecker,
            bookmarksRepository = bookmarksRepository,
            flavorConfig = flavorConfig,
            deviceConfig = deviceConfig,
            topicRepository = topicRepository,
            articleRepository = articleRepository,
            remoteConfig = remoteConfig,
            teasersCommentsCountInteractor = commentsCountInteractor,
            isFirstTopic = isFirstTopic
        )

        // The presenter is started right after construction, before the new-articles flag is
        // restored.
        presenter?.onStart()

        // Bundle.getBoolean returns false for a missing key, so any non-null saved state wins over
        // errorViewModel; only a fresh start asks the view model.
        presenter?.isNewArticlesButtonShown = savedInstanceState?.getBoolean("isNewArticlesButtonVisible")
            ?: errorViewModel.isNewArticlesButtonVisible(topicKey)

    }

    /**
     * Callbacks that touch the activity or the views check this first, because presenter and Rx
     * callbacks can arrive after the fragment has left its activity.
     */
    private fun isActivityUnavailable(activity: Activity?): Boolean =
        activity == null || activity.isFinishing

    /**
     * Turns the adapter position into the position the presenter knows by calling
     * toOriginalPosition, and attaches the article found at the adapter position.
     */
    private fun mapClickEvent(click: TeaserClick): ArticleClick {
        val article = getArticleAt(click.position)
        return ArticleClick.create(click, teaserListAdapter.toOriginalPosition(click.position), article)
    }

    /**
     * Throws for any position whose item is not ListItem.Article; reached from
     * observeTeaserClicks, that exception reaches subscribers as an onError.
     */
    private fun getArticleAt(position: Int): ArticleUi {
        val item = teaserListAdapter.getTeaserItem(position)

        return when (item) {
            is ListItem.Article -> item.articleUi
            else -> throw IllegalArgumentException("Position $position is not an article")
        }
    }

    /**
     * The host activity must implement SwipeRefreshLayout.OnRefreshListener, because the refresh
     * is handed to it and not to the presenter.
     */
    private fun refreshTopic() {
        if (isActivityUnavailable(activity)) {
            return
        }

        (activity as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    private fun scheduleRefresh() {
        if (isActivityUnavailable(activity)) {
            return
        }

        // A refresh from the error view waits two seconds through the presenter's runDelayed,
        // while a swipe gesture refreshes at once through refreshFromGesture.
        presenter?.runDelayed(2, TimeUnit.SECONDS) { refreshTopic() }
    }

    private fun smoothScrollTo(position: Int) {
        // Uses _binding so that a posted scroll running after onDestroyView does nothing instead
        // of throwing.
        _binding?.recyclerView?.smoothScrollToPosition(position)
    }

    private fun setRefreshingDelayed(refreshing: Boolean) {
        // Runs on the main looper 50 ms after setRefreshing asks for it.
        binding.swipeRefresh.isRefreshing = refreshing
    }

    private fun refreshFromGesture() {
        refreshTopic()
    }

    private fun setupTeaserAdapter() {

        // The placeholder drawable is forced non-null, so a missing logo resource fails here; the
        // tap-tag flag is read once, when the adapter is created.
        teaserAdapterDelegate = TeaserAdapterHelper(teaserAdapterHelperDelegate = createTeaserAdapterCallbacks(),
            imageRatioResolver = imageRatioResolver,
            emptyPlaceHolder = AppCompatResources.getDrawable(requireContext(), flavorConfig.appLogoRes)!!,
            isTapTagEnabled = remoteConfig.isEnabled("enable_tap_tag_teasers")
        )

        teaserListAdapter = TeaserListAdapter(teaserAdapterDelegate, teaserClicksSubject)

        // The recycler receives the decorated wrapper, while this class keeps teaserListAdapter
        // for lists, lookups and change notifications.
        binding.recyclerView.setAdapter(decorateAdapter(teaserListAdapter))
    }

    private fun setupRecyclerView(activity: Activity?) {

        // The adapter is created before the layout manager because the span lookup reads
        // teaserListAdapter.
        setupTeaserAdapter()

        val layoutManager = createGridLayoutManager(activity)

        binding.recyclerView.setLayoutManager(layoutManager)

        // The host must implement PodcastsView; when it offers a recycled view pool, this recycler
        // shares it.
        val pool = (activity as PodcastsView).recycledViewPool

        if (pool != null) {
            binding.recyclerView.setRecycledViewPool(pool)

            // Returns child views to the shared pool when the recycler detaches, so other lists
            // that use the pool can reuse them.
            layoutManager.setRecycleChildrenOnDetach(true)
        }

        binding.swipeRefresh.setOnRefreshListener { refreshFromGesture() }
        binding.errorView.setOnRefreshListener(object : GeneralErrorView.RefreshListener {
            override fun onRefresh() {
                scheduleRefresh()
            }
        })

    }

    /**
     * Wraps the adapter twice, FadeInAdapter inside TranslateInAdapter, and returns the outer
     * wrapper.
     */
    private fun decorateAdapter(adapter: RecyclerView.Adapter<*>): RecyclerView.Adapter<*> {
        val fadeInAdapter = FadeInAdapter(adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        val translationAdapter = TranslateInAdapter(fadeInAdapter)
        // Items slide in by half the large-image height; integer division means a 301-pixel
        // dimension gives 150.
        translationAdapter.setTranslationY(
            resources.getDimensionPixelSize(R.dimen.teaser_large_image_with_curve_height) / 2)
        translationAdapter.setLastPosition(3)
        // The duration is the platform's long animation time.
        translationAdapter.setDuration(
            resources.getInteger(android.R.integer.config_longAnimTime))
        translationAdapter.setInterpolator(DecelerateInterpolator(1.2f))
        return translationAdapter
    }

    private fun createGridLayoutManager(activity: Activity?): GridLayoutManager {
        val layoutManager = GridLayoutManager(activity, teaserSpanCount)

        // A position the adapter does not know, or any position while the activity is unavailable,
        // takes one span; otherwise the adapter decides. With a span count of 2, for example, an
        // item of span size 2 fills its row and one of size 1 shares it.
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {

                if (isActivityUnavailable(this@TopicFragment.activity)) return 1

                if (teaserListAdapter.isValidPosition(position)) {
                    val item = teaserListAdapter.getTeaserItem(position)
                    return teaserListAdapter.getSpanSize(item)
                }

                return 1
            }
        })
        return layoutManager
    }

    /**
     * Clicks with a negative position, or arriving while the activity is unavailable, are dropped
     * before mapping, so mapClickEvent only sees non-negative positions.
     */
    override fun observeTeaserClicks(): Observable<ArticleClick> = teaserClicksSubject
        .filter { isValidClick(it)}
        .map { mapClickEvent(it) }

    private fun isValidClick(event: TeaserClick): Boolean =
        event.position >= 0 && !isActivityUnavailable(activity)


    private fun createTeaserAdapterCallbacks(): TeaserAdapterHelperDelegate {

        return object : TeaserAdapterHelperDelegate {

            /**
             * Each property is a getter, so flavor and remote config are read every time the
             * helper asks; only the span and tablet values are cached by their lazies.
             */
            override val isFullWidth: Boolean get() = flavorConfig.isFullWidthTeasers()

            override val isSquareImage: Boolean get() = flavorConfig.showTeaserComments() &&
                                                            remoteConfig.isEnabled("enable_teaser_comments")

            override val defaultSpanSize: Int get() = largeTeaserSpanSize

            override val smallSpanSize: Int get() = smallTeaserSpanSize

            override val emptySpanSize: Int get() = teaserSpanCount

            override val isTablet: Boolean get() = isTabletFlag

            /**
             * Returns a lambda that checks the orientation when invoked, so a rotation changes the
             * answer without rebuilding the helper.
             */
            override val advertVisibilityCheck: () -> Boolean get() {
                return {resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE}
            }

            /**
             * The lambda formats whatever timestamp it is given with timeFormatter at call time.
             */
            override val adTargetingInfo: (Long) -> String get() {
                return {timeStamp: Long -> timeFormatter.format(timeStamp) }
            }
        }
    }

    // Removes itself once the list stops at the top and lets the presenter know.
    private val scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            private fun isIdle(newState: Int): Boolean {
                return newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_IDLE
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                // Detaches itself instead of reporting when the activity is gone, so it stops
                // receiving events.
                if (isActivityUnavailable(activity)) {
                    recyclerView.removeOnScrollListener(this)
                    return
                }

                // isAtTop accepts the first two positions, so stopping at position 1 already
                // counts.
                if (isIdle(newState) && isAtTop()) {
                    recyclerView.removeOnScrollListener(this)
                    presenter?.onListScrolledToTop()
                }
            }
        }

    /**
     * Passed to the sign-in flow in onArticleClicked. An error shows a dialog on this fragment's
     * root view, read through binding when the error arrives, so the view must still exist then;
     * load ignores results.
     */
    private val ssoCallback = object : PodcastSource {
        override fun subscribe(ssoError: ApiError) {
            ErrorDialogs.show(
                error = ssoError,
                view = binding.root,
                activity = requireActivity()
            )
        }

        override fun load(
            event: SsoResult<UserInfo>,
            origin: SsoEvent.SsoEventOrigin
        ) = Unit
    }

    /**
     * Returns RecyclerView.NO_POSITION (-1) when the view is gone or the layout manager is not a
     * GridLayoutManager.
     */
    private fun getFirstVisiblePosition(): Int {
        val layoutManager = _binding?.recyclerView?.layoutManager

        return if (layoutManager is GridLayoutManager) {
            layoutManager.findFirstVisibleItemPosition()
        } else {
            RecyclerView.NO_POSITION
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are read before any view exists, so topicKey is ready for the logs and for the
        // presenter.
        readArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTopicBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Logger.log("Lifecycle [$topicKey] #onViewCreated")

        val activity = activity
        // Returning here skips the presenter and the scroll tracker, so presenter stays null and
        // later presenter calls do nothing.
        if (isActivityUnavailable(activity)) {
            return
        }

        // The adapter must exist before the presenter starts, since view methods it may call, such
        // as setItems, read the lateinit teaserListAdapter.
        setupRecyclerView(activity)
        setupPresenter(savedInstanceState)

        // The tracker supplies getHeaderOffset and percentageViewed.
        scrollTracker = RecyclerScrollTracker(binding.recyclerView)
        addScrollListener(scrollTracker)

        // Only pages inside a parent fragment listen for keys from sibling pages.
        if (parentFragment != null) {

            lifecycleScope.launch {

                // Collection runs while the view lifecycle is at least STARTED. A sibling emits
                // its own key from showBookmarkedSnackBar, and every other page redraws: the page
                // for "sport" that receives "news" calls notifyDataSetChanged, while the page for
                // "news" ignores its own key.
                pagerViewModel.topicFlow()
                    .asSharedFlow()
                    .flowWithLifecycle(lifecycle = viewLifecycleOwner.lifecycle)
                    .collect {
                        if (topicKey != it)
                            teaserListAdapter.notifyDataSetChanged()
                    }
            }
        }

    }


    /**
     * Passes topicKey to the host's showError, then registers scrollListener for this page.
     */
    override fun onPageSelected() {
        val activity = activity
        if (isActivityUnavailable(activity)) {
            return
        }
        (activity as PodcastsView?)?.showError(topicKey)

        // Removing before adding keeps a single registration when the page is selected again
        // before the listener has removed itself.
        binding.recyclerView.removeOnScrollListener(scrollListener)
        binding.recyclerView.addOnScrollListener(scrollListener)
    }

    override fun scrollToTop() {
        binding.recyclerView.smoothScrollToPosition(0)
    }

    override fun notifyTopicUpdated() {
        val activity = activity
        if (isActivityUnavailable(activity)) {
            return
        }
        (activity as PodcastsView).onTopicUpdated(topicKey)
    }

    /**
     * Positions 0 and 1 count as the top, and so does NO_POSITION (-1).
     */
    override fun isAtTop(): Boolean {
        return getFirstVisiblePosition() <= 1
    }

    override fun bindTag(clickedView: View, tag: Tag) {
        if (isActivityUnavailable(activity)) {
            return
        }

        val title = tag.name
        // Asks the repository for the tag's topic key; this local value shadows the fragment's own
        // topicKey.
        val topicKey = topicRepository.getTagTopicKey(tag)
        val activity = requireActivity()
        startActivity(SingleTopicActivity.buildIntent(activity, topicKey, title))
    }

    /**
     * Hides the swipe layout and gives the error view a state value; hideSpinner reverses both,
     * using -1.
     */
    override fun showSpinner() {
        Logger.log("[$topicKey] #showLoadingView")
        binding.errorView.showError(0)
        binding.swipeRefresh.visibility = View.GONE
    }

    override fun hideSpinner() {
        binding.errorView.showError(-1)
        binding.swipeRefresh.visibility = View.VISIBLE
    }

    /**
     * Zero once onDestroyView has dropped the tracker.
     */
    override fun getHeaderOffset() = scrollTracker?.getOffset() ?: 0

    /**
     * Uses position as an adapter position as given, unlike notifyRangeChanged, which converts it
     * first.
     */
    override fun notifyItemChanged(position: Int, payload: Any?) {
        teaserListAdapter.notifyItemChanged(position, payload)
    }

    override fun currentItems(): List<ListItem> = teaserListAdapter.currentList

    override fun showBookmarkedSnackBar(bookmarked: Boolean) {
        if (isActivityUnavailable(activity)) {
            return
        }
        val stringResId =
            if (bookmarked) R.string.teaser_list_bookmarked else R.string.teaser_list_unbookmarked
        (activity as SnackbarHelper.SnackbarActions).showMessage(getString(stringResId))

        // Emitting through the shared pager flow tells sibling pages to redraw; this page ignores
        // its own key in the collector.
        if(parentFragment != null){
            lifecycleScope.launch {
                pagerViewModel.topicFlow().emit(topicKey)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.log("[$topicKey] #onResume")
        // The presenter resumes after the fragment does; onResume2 and onPause2 forward the same
        // calls.
        presenter?.onResume()
    }

    override fun bindItem(
        clickedView: View,
        position: Int,
        topicKey: String,
        topicName: String
    ) {
        if (isActivityUnavailable(activity)) {
            return
        }

        // Remembered so that the list can bring this article into view when items are set again
        // after returning.
        pendingScrollPosition = position

        topicNavigation.openArticleDetail(
            activity = requireActivity(),
            position = position,
            topicKey = topicKey,
            topicName = topicName
        )
    }

    override fun openArticle(clickedView: View, articleId: String) {
        if (isActivityUnavailable(activity)) {
            return
        }

        topicNavigation.openArticleWithComments(activity = requireActivity(), articleId = articleId)
    }

    fun refreshArticles() {
        presenter?.refreshArticles()
    }

    /**
     * True only when the adapter was created, the activity is usable and the binding exists.
     */
    override fun isReady(): Boolean {
        return ::teaserListAdapter.isInitialized && !isActivityUnavailable(activity) && _binding != null
    }

    override fun removeScrollListener(scrollListener: RecyclerView.OnScrollListener?) {
        if (scrollListener != null) {
            binding.recyclerView.removeOnScrollListener(scrollListener)
        }
    }

    /**
     * Gives the error view another state value and hides the swipe layout, the same pattern as
     * showSpinner and clearItems; no data is requested here.
     */
    override fun refresh() {
        Logger.log("[$topicKey] #showUnknownErrorView")
        binding.errorView.showError(2)
        binding.swipeRefresh.visibility = View.GONE
    }

    override fun setRefreshing(refreshing: Boolean) {
        // The 50 ms post runs the change on the main looper; onDestroyView removes any post still
        // pending.
        mainHandler.postDelayed({ setRefreshingDelayed(refreshing) }, 50L)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results carrying the extra change the pending position; its current value, or 0, is
        // the fallback passed to getIntExtra.
        if (data != null && data.hasExtra("scrollPositionFromArticleDetail")) {
            pendingScrollPosition = data.getIntExtra(
                "scrollPositionFromArticleDetail", pendingScrollPosition ?: 0
            )
        }
    }

    override fun onDestroyView() {

        Logger.log("[$topicKey] #onDestroyView")

        // Listeners are removed first, then the layout manager and adapter are detached so the
        // recycler lets go of them before the binding is dropped.
        removeScrollListener(scrollTracker)
        scrollTracker = null

        binding.recyclerView.clearOnScrollListeners()
        binding.recyclerView.setLayoutManager(null)
        binding.recyclerView.setAdapter(null)

        // Pending setRefreshing posts would read binding after it is nulled, so they are removed
        // first.
        mainHandler.removeCallbacksAndMessages(null)

        presenter?.unsubscribe()

        // Nulled last, after every step that still reads binding.
        _binding = null

        super.onDestroyView()
    }

    override fun onPause() {

        Logger.log("[$topicKey] #onPause")

        // The presenter pauses before the fragment's own onPause.
        presenter?.onPause()

        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Always writes the key, so a restored bundle never falls back to errorViewModel in
        // setupPresenter.
        outState.putBoolean("isNewArticlesButtonVisible",presenter?.isNewArticlesButtonShown ?: false)
    }

    override fun onStart() {
        super.onStart()
        Logger.log("[$topicKey] #onStart")
    }

    override fun onStop() {

        Logger.log("[$topicKey] #onStop")

        // Saved per topic and restored by the next setItems, which clears it after one use.
        errorViewModel.saveScrollPosition(topicKey, getFirstVisiblePosition())

        super.onStop()
    }

    override fun setItems(newData: List<ListItem>) {
        Logger.log("[$topicKey] #setItems: ${newData.size}")

        teaserListAdapter.submitList(newData)

        // A saved position is jumped to at once and then cleared, so later updates keep the user's
        // own scroll.
        errorViewModel.getScrollPosition(topicKey)?.let {

            Logger.log("[$topicKey] #restoring topic scroll position: $it")

            binding.recyclerView.scrollToPosition(it)
            errorViewModel.saveScrollPosition(topicKey = topicKey, position = null)
        }

        // Runs only when an article was opened. The stored position is mapped to an adapter
        // position, and a smooth scroll is posted only when that item lies outside the visible
        // range. With items 0 to 5 visible, a mapped position of 12 scrolls and 3 does not; both
        // cases clear the value.
        pendingScrollPosition?.let { pendingScrollPosition ->
            val layoutManager: LinearLayoutManager =
                binding.recyclerView.getLayoutManager() as LinearLayoutManager? ?: return

            // The ?: return above exits setItems itself, so with no layout manager the pending
            // position stays for the next call; the GridLayoutManager set earlier is a
            // LinearLayoutManager, so the cast holds.
            val firstPosition = layoutManager.findFirstVisibleItemPosition()
            val lastPosition = layoutManager.findLastVisibleItemPosition()

            val teaserPosition = teaserListAdapter.toAdapterPosition(pendingScrollPosition)
            if (teaserPosition < firstPosition || teaserPosition > lastPosition) {
                Logger.log("#Scrolling to position: $teaserPosition")
                // Posted to the recycler's queue so it runs after this call returns;
                // smoothScrollTo does nothing if the view is gone by then.
                binding.recyclerView.post(Runnable { smoothScrollTo(teaserPosition) })
            }
            this.pendingScrollPosition = null
        }
    }

    override fun clearItems() {
        Logger.log("[$topicKey] #showNoNetworkView")
        // Like showSpinner and refresh, but with its own state value for the error view.
        binding.errorView.showError(1)
        binding.swipeRefresh.visibility = View.GONE
    }

    override fun addScrollListener(scrollListener: RecyclerView.OnScrollListener?) {
        if (scrollListener != null) {
            binding.recyclerView.addOnScrollListener(scrollListener)
        }
    }

    override fun notifyRangeChanged(position: Int, payload: Any?) {
        // Converts the presenter's position into an adapter position and notifies only that one
        // item.
        val adapterPosition = teaserListAdapter.toAdapterPosition(position)
        teaserListAdapter.notifyItemChanged(adapterPosition, payload)
    }

    override fun onArticleClicked(analytics: AuthAnalyticsRepository, click: ArticleClick) {
        // Opens the sign-in flow on the host's fragment manager, with ssoCallback showing any
        // error.
        authNavigation.openSsoFlow(SsoEvent.SsoEventOrigin.Topics, requireActivity().supportFragmentManager, ssoCallback)
    }

    override fun showEmptyState() {
        if (isActivityUnavailable(activity)) {
            return
        }
        // An error state already on screen takes priority, so no snackbar appears over it.
        if (binding.errorView.hasError()) {
            return
        }
        // The message depends on network availability at the moment this runs.
        val stringResId = if (CacheControlFactory.isNetworkAvailable(requireContext())) {
            R.string.snackbar_topic_loading_error
        } else {
            R.string.offline_text
        }
        (activity as SnackbarHelper.SnackbarActions).showErrorMessage(getString(stringResId))
    }

    override fun setLoading(isLoading: Boolean) {
        if (isLoading) showSpinner() else hideSpinner()
    }

    /**
     * Views that are not a TextView are left untouched.
     */
    override fun setTitle(view: View, string: String) {
        (view as? TextView)?.text = string
    }

    /**
     * The button belongs to the host activity's layout; hosts without one show nothing.
     */
    override fun showNewArticlesButton() {
        val button = activity?.findViewById<View>(R.id.includeTopicNewArticles) ?: return
        // Each call sets a new click listener, replacing the previous one.
        button.setOnClickListener { presenter?.onNewArticlesButtonClick() }
        button.visibility = View.VISIBLE
    }

    override fun hideNewArticlesButton() {
        activity?.findViewById<View>(R.id.includeTopicNewArticles)?.visibility = View.GONE
    }

    /**
     * Zero unless the tracker exists and is a RecyclerScrollTracker.
     */
    override fun percentageViewed(): Int = (scrollTracker as? RecyclerScrollTracker)?.percentageViewed ?: 0

    override fun onResume2() {
        presenter?.onResume()
    }

    override fun onPause2() {
        presenter?.onPause()
    }


    companion object {

        /**
         * Writes the argument keys that readArguments expects; isFirstTopic defaults to false.
         */
        fun newInstance(topicKey: String, isFirstTopic: Boolean = false) = TopicFragment().apply {
            arguments = Bundle().apply {
                putString("TOPIC_KEY", topicKey)
                putBoolean("IS_FIRST_TOPIC", isFirstTopic)
            }
        }
    }
}
