/*
 * Shows one article as a RecyclerView of content items, driven by an injected presenter and ad
 * controller. onViewCreated reads the parcelled article and topic key from the arguments, builds
 * the adapter, opens the article on the presenter, routes adapter clicks through a PublishSubject
 * to an ArticleClickDispatcher, and adds scroll listeners for ads, scroll position and the bottom
 * toolbar. The presenter calls back through the ArticleFragmentView overrides to load contents,
 * end loading or add recommendations. The ad controller reads and refreshes adapter rows through
 * an anonymous AdapterDelegate. onDestroyView undoes this setup, releasing the controllers,
 * disposing the subscription and removing each scroll listener it added.
 */
package com.jaltevio.article.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.article.di2.ArticleAction
import app.article.di2.ArticleDestination
import app.article.di2.ArticleView
import app.article.parse.ArticleParser
import app.article.ui.ArticleClickDispatcher
import com.bumptech.glide.Glide
import app.rx.SchedulerProvider
import app.scroll.RecyclerPositionProvider
import app.scroll.ScrollTriggerListener
import app.ui.helpers.ScreenUtils
import app.ui.helpers.TapTargetPrompts
import app.util.context.isDarkMode
import article.adapter.ArticleContentAdapter
import article.adapter.AdsListener as ContentCache
import article.databinding.FragmentArticleDetailBinding
import ads.teads.ArticleAdsController
import ads.teads.TeadsAdManager
import com.jaltevio.article.R
import com.jaltevio.article.single.SingleArticleActivity
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.taboola.android.tblnative.TBLRecommendationsResponse
import app.flavor.FlavorConfig
import welnelin.FeatureStateException
import featureflags.FeatureFlags
import javax.inject.Inject
import logging.Logger
import tracking.AdvertTracker
import viewbinding.isGone
import viewbinding.viewBinding

class ArticleDetailFragment : ArticleFragmentHiltBase(R.layout.fragment_article_detail), ArticleFragmentView {
    private lateinit var articleUi: ArticleUi
    private lateinit var topicKey: String

    private val binding by viewBinding(FragmentArticleDetailBinding::bind)

    /**
     * The adapter pushes click actions into this subject; a PublishSubject does not replay, so
     * actions emitted before subscribeToEvents runs never reach the presenter.
     */
    private val contentSubject: io.reactivex.subjects.PublishSubject<ArticleAction> = io.reactivex.subjects.PublishSubject.create()
    /**
     * Built from the injected factory on first read of contentCache, which happens in
     * createContentAdapter. The same instance outlives a view recreation; onDestroyView only
     * clears it.
     */
    private val lazyContentCache = lazy { contentCacheFactory.create() }
    private var subscription: io.reactivex.disposables.Disposable? = null
    private var advertTracker: AdvertTracker? = null
    private var scrollTracker: RecyclerPositionProvider? = null
    private lateinit var articleDetailContentAdapter: ArticleContentAdapter
    private var bottomToolbarController: ScrollTriggerListener? = null

    @Inject lateinit var flavorConfig: FlavorConfig
    @Inject lateinit var dataMapper: FeatureFlags
    @Inject lateinit var analytics: SchedulerProvider
    @Inject lateinit var contentCacheFactory: ContentCache.Factory
    @Inject lateinit var twitterMapper: ArticleParser

    @Inject lateinit var controller: ArticleDetailPresenter
    @Inject lateinit var teadsController: TeadsAdManager

    @Inject lateinit var advertController: ArticleAdsController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The non-null assertion means a fragment created without the companion invoke, so with no
        // ARTICLE_KEY, crashes here.
        articleUi = requireArguments().getParcelable("ARTICLE_KEY")!!
        // invoke always stores TOPIC_KEY, possibly as null; Bundle.getString returns the default
        // for a null value too, so a null topic falls back to the article's own topicKey.
        topicKey = requireArguments().getString("TOPIC_KEY", articleUi.topicKey)

        val activity = requireActivity()
        // The adapter must exist before the presenter and ad controller start, because both call
        // back into articleDetailContentAdapter, which is lateinit.
        setupRecycler(activity, articleUi)
        initController(savedInstanceState, articleUi, topicKey)
        subscribeToEvents()

        // getAdPosition reads percentageViewed from scrollTracker, so it reports 0 until this line
        // runs.
        advertTracker = AdvertTracker(advertController).also { addScrollListener(it) }
        scrollTracker = RecyclerPositionProvider(binding.rvArticleDetail).also { addScrollListener(it) }

        setupBottomToolbarScroll()
    }

    override fun onDestroyView() {
        // Teardown mirrors onViewCreated: controllers are released and the subscription disposed
        // before the adapter and shared cache are cleared.
        controller.release()
        subscription?.dispose()
        removeScrollListener(scrollTracker)
        scrollTracker = null
        removeScrollListener(advertTracker)
        advertTracker = null
        detachScrollListener()
        advertController.release()
        articleDetailContentAdapter.clear()
        contentCache.clear()
        teadsController.clearViews()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        controller.onResume()
    }

    override fun onPause() {
        super.onPause()
        // The presenter's stop hook runs on pause, not on the fragment's onStop.
        controller.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        controller.saveState(outState)
    }

    /**
     * Loads imageUrl into a new full-size ImageView placed at index 0 of the header container,
     * behind any views already there. Glide blurs it, and in dark mode tints it first. With the
     * RESOURCE disk strategy, the transformed bitmap is what gets cached.
     */
    override fun showError(imageUrl: String) {
        val activity = requireActivity()
        // requireActivity throws when detached, so this check in practice returns early only for a
        // finishing activity.
        if (isActivityGone(activity)) return

        configureHeaderImage()
        val imageView = createImageView(activity)
        binding.headerImageContainer.addView(imageView, 0)
        Glide.with(activity).load(imageUrl)
            .transform(*buildAdSizes(activity))
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).into(imageView)
    }

    private fun configureHeaderImage() {
        // A bounds outline plus elevation lets the list cast a shadow over the header image
        // beneath it.
        binding.rvArticleDetail.outlineProvider = ViewOutlineProvider.BOUNDS
        binding.rvArticleDetail.elevation = resources.getDimensionPixelSize(R.dimen.viewMarginLarge).toFloat()
    }

    private fun subscribeToEvents() {
        val dispatcher = ArticleClickDispatcher(controller)
        subscription = contentSubject.subscribe(dispatcher)
    }

    private fun initController(savedInstanceState: Bundle?, article: ArticleUi, topicKey: String) {
        // openArticle is called before initialize, so the presenter already has the article and
        // topic when it restores saved state.
        controller.openArticle(article, topicKey)
        controller.initialize(savedInstanceState)
        advertController.setArticle(article, createContentAccessor())
        advertController.bindAds()
    }

    private fun setupRecycler(activity: Activity, article: ArticleUi) {
        val layoutManager = LinearLayoutManager(activity)
        binding.rvArticleDetail.layoutManager = layoutManager

        articleDetailContentAdapter = createContentAdapter(article)
        binding.rvArticleDetail.adapter = articleDetailContentAdapter
    }

    private fun createImageView(context: Context): ImageView {
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return ImageView(context).apply {
            this.layoutParams = layoutParams
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_XY
        }
    }

    private fun createContentAdapter(article: ArticleUi): ArticleContentAdapter {
        return ArticleContentAdapter(
            requireContext(),
            flavorConfig,
            article,
            teadsController,
            contentSubject,
            contentCache,
            twitterMapper
        )
    }

    /**
     * The ad delegate's notifyItemChanged calls this method, so ad updates reach the RecyclerView
     * as insertions at the given index.
     */
    private fun insertItem(position: Int) {
        binding.rvArticleDetail.adapter?.notifyItemInserted(position)
    }

    private val contentCache: ContentCache
        get() = lazyContentCache.value

    private fun setupBottomToolbarScroll() {
        // Removing an existing listener first keeps at most one toolbar trigger on the list.
        if (bottomToolbarController != null) {
            detachScrollListener()
        }
        val handler = Handler(Looper.getMainLooper())
        // The listener gets a main-looper handler and calls showBottomToolbar, so the toolbar is
        // shown on the UI thread.
        bottomToolbarController = ScrollTriggerListener(this, handler, ::showBottomToolbar)
        addScrollListener(bottomToolbarController)
    }

    private fun showBottomToolbar() {
        // activity is null once detached; the cast expects the host to implement ArticleView.
        val activity = activity
        if (activity != null && !activity.isFinishing) {
            (activity as ArticleView).setToolbarVisible(true)
        }
    }

    /**
     * True only on a non-tablet layout, and only when the host is not a SingleArticleActivity
     * whose intent asks to redirect to comments.
     */
    override val isViewAttached: Boolean get() {
        return !ScreenUtils.isTabletLayout(resources) && !isRedirectToComments
    }

    private val isRedirectToComments: Boolean
        get() = activity is SingleArticleActivity && activity?.intent?.getBooleanExtra("redirect_to_comments", false) ?: false

    override fun getArticleContent(): Content? {
        return articleDetailContentAdapter.getLightContent()
    }

    override fun showTaboolaRecommendations(response: TBLRecommendationsResponse?) {
        // Only the first placement that the map's iteration yields goes to the adapter; a null
        // response or null map does nothing.
        response?.placementsMap?.values?.iterator()?.next()?.let { placement ->
            articleDetailContentAdapter.addRecommendations(placement.items)
        }
    }

    override fun hasContent(): Boolean {
        return articleDetailContentAdapter.isLightLoaded()
    }

    override fun showContents(contents: List<Content>) {
        if (isGone()) return
        articleDetailContentAdapter.loadContent(contents)
        // Every row is redrawn after loading, because the adapter reports no finer-grained
        // changes.
        notifyDataChanged()
    }

    fun refreshFirstItem(payload: Any?) {
        // The payload lets the adapter partially rebind row 0 instead of fully rebinding it.
        notifyItemChanged(0, payload)
    }

    override fun hideLoading() {
        if (isGone()) return
        articleDetailContentAdapter.finishLoading()
        // Only the first two rows are refreshed when loading ends.
        binding.rvArticleDetail.adapter?.notifyItemRangeChanged(0, 2)
    }

    override fun onRetry() {
        val activity = requireActivity()
        if (isActivityGone(activity)) return
        (activity as ArticleView).handleAction(ArticleDestination.PageDestination.PageHeader)
    }

    private fun isActivityGone(activity: Activity?): Boolean {
        return activity == null || activity.isFinishing
    }

    private fun notifyDataChanged() {
        binding.rvArticleDetail.adapter?.notifyDataSetChanged()
    }

    private fun notifyItemChanged(position: Int, payload: Any?) =
        binding.rvArticleDetail.adapter?.notifyItemChanged(position, payload)

    private fun detachScrollListener() {
        bottomToolbarController?.let {
            removeScrollListener(it)
            // Cancelling pending work keeps a delayed showBottomToolbar from firing after the
            // listener is removed.
            it.cancelPending()
            bottomToolbarController = null
        }
    }

    /**
     * A null listener is ignored, so this method can be called with trackers that were never
     * created or are already cleared.
     */
    fun removeScrollListener(listener: RecyclerView.OnScrollListener?) {
        listener?.let {
            binding.rvArticleDetail.removeOnScrollListener(it)
        }
    }

    fun addScrollListener(listener: RecyclerView.OnScrollListener?) {
        listener?.let {
            binding.rvArticleDetail.addOnScrollListener(it)
        }
    }

    private fun createContentAccessor(): ArticleAdsController.AdapterDelegate {
        // Each method reads the adapter when it is called, not when the delegate is built. The
        // content getters assert non-null, so the ad controller must ask only after the adapter
        // holds that content.
        return object : ArticleAdsController.AdapterDelegate {
            override fun getAdBannerContent(): Content = articleDetailContentAdapter.getCurrentContent()!!

            override fun loadAdBanner(): Int = articleDetailContentAdapter.getLeadPosition()

            override fun getContentCache(): ContentCache = this@ArticleDetailFragment.contentCache

            override fun notifyItemChanged(index: Int) = insertItem(index)

            override fun getExtraMpuAdvertContent(): Content = articleDetailContentAdapter.getLatestContent()!!

            override fun loadExtraMpuAdvert(): Int = articleDetailContentAdapter.getSecondaryPosition()

            override fun getMpuAdvertContent(): Content = articleDetailContentAdapter.getFullContent()!!

            override fun loadMpuAdvert(): Int = articleDetailContentAdapter.getTertiaryPosition()
        }
    }

    override fun getAdPosition(): Int {
        // Falls back to 0 before onViewCreated and after onDestroyView, when scrollTracker is
        // null.
        return scrollTracker?.percentageViewed ?: 0
    }

    override fun getLayoutManager(): LinearLayoutManager {
        // The cast holds because setupRecycler installs a LinearLayoutManager.
        return binding.rvArticleDetail.layoutManager as LinearLayoutManager
    }

    override val isFeatureVisible: Boolean get() {
        // Has side effects: when the author image is missing or the view is gone, it reports a
        // FeatureStateException and returns false. Otherwise it tells the host the page is ready
        // and returns whether the tap-target prompt on the author image was shown.
        val activity = requireActivity()
        val authorView = view?.findViewById<View>(R.id.article_lead_media_author_image)
        if (authorView == null || isGone()) {
            Logger.report(FeatureStateException("Could not find author view"))
            return false
        }
        (activity as ArticleView).onPageReady()
        return TapTargetPrompts.showFeatureDiscAuthors(activity, authorView)
    }

    private fun createDefaultAd(): jp.wasabeef.glide.transformations.BitmapTransformation {
        // Blur radius 25, with the bitmap downsampled by 10 before blurring.
        return jp.wasabeef.glide.transformations.BlurTransformation(25, 10)
    }

    private fun buildAdSizes(activity: Activity): Array<jp.wasabeef.glide.transformations.BitmapTransformation> {
        // Glide applies the transformations in array order, so in dark mode the
        // colorSurfaceVariant filter runs before the blur.
        return if (activity.isDarkMode()) {
            arrayOf(createColoredAd(activity), createDefaultAd())
        } else {
            arrayOf(createDefaultAd())
        }
    }

    private fun createColoredAd(activity: Activity): jp.wasabeef.glide.transformations.BitmapTransformation {
        val textColor = ContextCompat.getColor(activity, R.color.colorSurfaceVariant)
        return jp.wasabeef.glide.transformations.ColorFilterTransformation(textColor)
    }

    companion object {
        private val TAG = ArticleDetailFragment::class.java.simpleName

        val logTag: String get() = TAG

        /**
         * Lets callers write ArticleDetailFragment(article, topicKey); a null topic key makes
         * onViewCreated use the article's own topicKey.
         */
        operator fun invoke(article: ArticleUi, currentTopicKey: String? = null): ArticleDetailFragment {
            val fragment = ArticleDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable("ARTICLE_KEY", article)
            bundle.putString("TOPIC_KEY", currentTopicKey)
            fragment.arguments = bundle
            return fragment
        }
    }
}
