/*
 * Loads three article ad slots and Taboola recommendations, then places the ads into a list
 * adapter through AdapterDelegate. setArticle must run before bindAds or fetchRecommendations,
 * because the lazy loaders and the Taboola unit read the lateinit article and delegate on first
 * use. Each loaded handle is kept in a field, positioned by the delegate, cached under its Content
 * key and its row refreshed. release destroys the kept handles and disposes subscriptions, while
 * ContentCacheFactory destroys handles the cache drops for any reason but replacement.
 */
package ads.teads

import android.app.Activity
import android.content.Context
import ads.AdResult
import app.ads2.AdLoaderFactory
import app.ads2.AdViewHandle
import app.article.di2.ArticleView
import app.article.flags.LayoutFlags
import app.resources.R
import app.rx.SchedulerProvider
import app.util.context.findActivity
import article.adapter.AdsListener
import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import com.google.common.cache.RemovalCause
import com.jaltevio.article.fragment.ArticleFragmentView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.taboola.android.tblnative.TBLNativeUnit
import com.taboola.android.tblnative.TBLRecommendationRequestCallback
import com.taboola.android.tblnative.TBLRecommendationsResponse
import io.reactivex.Single
import io.reactivex.SingleTransformer
import logging.Logger
import io.reactivex.disposables.CompositeDisposable
import network.NetworkChecker
import ads.taboola.TaboolaController
import app.flavor.FlavorConfig

class ArticleAdsController(
        private val view: ArticleFragmentView,
        private val taboolaController: TaboolaController,
        private val networkChecker: NetworkChecker,
        private val adsConfig: LayoutFlags,
        private val schedulerProvider: SchedulerProvider,
        private val flavorConfig: FlavorConfig
) {

    /**
     * Set only by setArticle; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var adapterDelegate: AdapterDelegate

    private lateinit var articleUi: ArticleUi

    /**
     * The !! throws if the view has no activity, so the lazy loaders and Taboola unit must first
     * be touched while the fragment is attached.
     */
    private val hostActivity: Activity
        get() = view.getActivity()!!

    private val articleId: String
        get() = articleUi.id

    private val articleTitle: String
        get() = articleUi.title.orEmpty()

    private var mpuAds: AdViewHandle? = null

    private var extraMpuAds: AdViewHandle? = null

    private var adBannerAds: AdViewHandle? = null

    private val disposables = CompositeDisposable()

    private val cacheFactory: AdsListener.ViewCacheKeyProvider<AdViewHandle> = ContentCacheFactory()

    /**
     * Created once, on the first fetchRecommendations; a missing article url becomes an empty
     * string, and a later setArticle does not change the url this unit was built with.
     */
    private val taboolaUnit: TBLNativeUnit by lazy {
        taboolaController.createUnit(hostActivity, articleUi.url ?: "")
    }

    /**
     * Built once on first access, so the article id, title and ad domain are those current when
     * bindAds first runs.
     */
    private val mpuAdsObservable: Single<AdResult.Loaded> by lazy {
        AdLoaderFactory.createArticleSecondaryLoader(
                hostActivity,
                hostActivity.resolveAdDomain(),
                networkChecker,
                adsConfig,
                articleId,
                articleTitle
        )
            .load()
            .cast(AdResult.Loaded::class.java)
            .compose(schedulerTransformer())
    }

    private val bannerAdsObservable: Single<AdResult.Loaded> by lazy {
        AdLoaderFactory.createArticleSecondaryLoader(
                hostActivity,
                hostActivity.resolveAdDomain(),
                networkChecker,
                adsConfig,
                articleId,
                articleTitle
        )
            .load()
            .cast(AdResult.Loaded::class.java)
            .compose(schedulerTransformer())
    }

    /**
     * Uses createArticleLoader, while the other two slots use createArticleSecondaryLoader.
     */
    private val extraMpuAdsObservable: Single<AdResult.Loaded> by lazy {
        AdLoaderFactory.createArticleLoader(
                hostActivity,
                hostActivity.resolveAdDomain(),
                networkChecker,
                adsConfig,
                articleId,
                articleTitle
        )
            .load()
            .cast(AdResult.Loaded::class.java)
            .compose(schedulerTransformer())
    }

    private fun setMpuAds(result: AdResult.Loaded) {
        mpuAds = result.ad
    }

    private fun loadMpuAds(result: AdResult.Loaded) {
        showAdvert(
                result.ad,
                adapterDelegate::loadMpuAdvert,
                adapterDelegate::getMpuAdvertContent
        )
    }

    private fun logMpuError(error: Throwable) {
        Logger.logError(error)
    }

    private fun setExtraMpuAds(result: AdResult.Loaded) {
        extraMpuAds = result.ad
    }

    private fun loadExtraMpuAds(result: AdResult.Loaded) {
        showAdvert(
                result.ad,
                adapterDelegate::loadExtraMpuAdvert,
                adapterDelegate::getExtraMpuAdvertContent
        )
    }

    private fun logExtraMpuError(error: Throwable) {
        Logger.logError(error)
    }

    private fun setAdBannerAds(result: AdResult.Loaded) {
        adBannerAds = result.ad
    }

    private fun loadAdBanner(result: AdResult.Loaded) {
        showAdvert(
                result.ad,
                adapterDelegate::loadAdBanner,
                adapterDelegate::getAdBannerContent
        )
    }

    private fun logAdBannerError(error: Throwable) {
        Logger.logError(error)
    }

    /**
     * load returns the adapter position for the slot; a negative value skips caching and refresh.
     * For example, 4 caches the ad under the slot's content and calls notifyItemChanged(4).
     */
    private fun showAdvert(
            ad: AdViewHandle,
            load: () -> Int,
            content: () -> Content?
    ) {
        val position = load()
        if (position < 0) return
        content().putToCache(ad)
        adapterDelegate.notifyItemChanged(position)
    }

    private fun Content?.putToCache(ad: AdViewHandle) {
        val content = this
        // Throws IllegalStateException from the success consumer, so it is not routed to the
        // matching log*Error handler.
        checkNotNull(content) { "Content shouldn't be null!" }
        // Passes the factory's cache version with each put, pairing it with the provider
        // registered in bindAds.
        adapterDelegate.getContentCache()
                .putCached(cacheFactory.cacheVersion, content, ad)
    }

    /**
     * Both subscription and delivery use the main scheduler, so the adapter callbacks run on the
     * main thread.
     */
    fun <T> schedulerTransformer(): SingleTransformer<T, T> {
        return SingleTransformer { upstream ->
            upstream.subscribeOn(schedulerProvider.mainScheduler)
                .observeOn(schedulerProvider.mainScheduler)
        }
    }

    /** Builds the fallback ad id from the app domain without its "www." prefix. */
    private fun defaultAdId(context: Context): String {
        val res = context.resources
        val appDomain = flavorConfig.getMainAppDomain().replace("www.", "")
        return res.getString(R.string.default_ad_id, appDomain)
    }

    private fun Context.resolveAdDomain(): String {
        // Uses the topic's ad id when the hosting activity is an ArticleView and every link in the
        // chain is non-null; otherwise falls back to the default id.
        return (findActivity() as? ArticleView)
            ?.getTopic()
            ?.ads
            ?.adId
            ?: defaultAdId(this)
    }

    fun bindAds() {
        // Registered before any load is subscribed, so every later putCached has a provider for
        // this factory.
        adapterDelegate.getContentCache().addCacheProvider(cacheFactory)

        // doOnSuccess stores each handle before its consumer runs, so release can still destroy it
        // if showing fails.
        disposables.addAll(
                mpuAdsObservable
                        .doOnSuccess(this::setMpuAds)
                        .subscribe(this::loadMpuAds, this::logMpuError),
                bannerAdsObservable
                        .doOnSuccess(this::setExtraMpuAds)
                        .subscribe(this::loadExtraMpuAds, this::logExtraMpuError),
                extraMpuAdsObservable
                        .doOnSuccess(this::setAdBannerAds)
                        .subscribe(this::loadAdBanner, this::logAdBannerError)
        )

        fetchRecommendations()
    }

    fun setArticle(articleUi: ArticleUi, adapterDelegate: AdapterDelegate) {
        this.articleUi = articleUi
        this.adapterDelegate = adapterDelegate
    }

    fun release() {
        // The fields are not nulled, so a second release calls destroy on the same handles again.
        mpuAds?.destroy()
        extraMpuAds?.destroy()
        adBannerAds?.destroy()
        // clear disposes the current subscriptions but leaves the composite usable for a later
        // bindAds.
        disposables.clear()
    }

    fun fetchRecommendations() {
        // When the flavor disables Taboola, the lazy unit is never created.
        if (!flavorConfig.isTaboolaEnabled()) {
            Logger.info("Taboola is disabled on this flavor.")
            return
        }

        taboolaUnit.fetchRecommendations(object : TBLRecommendationRequestCallback {
            // The response may be null and is passed to the view unchanged; failures are only
            // logged.
            override fun onRecommendationsFetched(response: TBLRecommendationsResponse?) {
                view.showTaboolaRecommendations(response)
            }

            override fun onRecommendationsFailed(error: Throwable) {
                Logger.warn(error, "Taboola recommendations failed")
            }
        })
    }

    /**
     * Supplies the cache that maps each adapter Content to its ad handle, with a fixed version of
     * 3.
     */
    class ContentCacheFactory : AdsListener.ViewCacheKeyProvider<AdViewHandle> {
        override fun getCacheVersion(): Int {
            return 3
        }

        override fun createCache(): Cache<Content, AdViewHandle> {
            return CacheBuilder
                .newBuilder()
                .removalListener<Content, AdViewHandle> { notification ->
                    // A replaced entry keeps its ad alive; any other removal destroys it
                    if (notification.cause !== RemovalCause.REPLACED) {
                        notification.value?.destroy()
                    }
                }
                .build()
        }
    }

    /**
     * Each load* method returns the slot's adapter position or a negative number when it cannot
     * place it; the matching get*Content returns the key the ad is cached under.
     */
    interface AdapterDelegate {

        fun loadMpuAdvert(): Int

        fun getMpuAdvertContent(): Content?

        fun loadExtraMpuAdvert(): Int

        fun getExtraMpuAdvertContent(): Content?

        fun loadAdBanner(): Int

        fun getAdBannerContent(): Content?

        fun notifyItemChanged(position: Int)

        fun getContentCache(): AdsListener
    }

}
