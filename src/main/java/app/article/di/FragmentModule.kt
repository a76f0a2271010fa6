/*
 * Assembles the article screen's presenter and ad controllers from injected collaborators and
 * creates the helpers that need an Activity on the spot. For the article presenter, resources and
 * a typeface provider feed a paginator, the paginator feeds the content processor, and the
 * processor goes to the presenter together with the same repository and scheduler. Callers must
 * pass a fragment that implements ArticleFragmentView and is attached to an activity.
 */
package app.article.di

import androidx.fragment.app.Fragment
import ads.inread.AdFrequencyGate
import ads.teads.ArticleAdsController
import ads.teads.AdsListener
import ads.teads.TeadsAdManager
import ads.taboola.TaboolaController
import app.analytics2.ArticleAnalytics
import app.article.flags.LayoutFlags
import app.article.layout.ArticleResources
import app.article.layout.OverflowingContentPaginator
import app.flavor.FlavorConfig
import app.image.crop.ImageCropConfig
import app.repository.ArticleRepository
import app.repository.TopicRepository
import app.rx.SchedulerProvider
import article.TextSizeProvider
import app.navigatable.ArticleNavigatable
import com.jaltevio.article.fragment.ArticleContentProcessor
import com.jaltevio.article.fragment.ArticleDetailPresenter
import com.jaltevio.article.fragment.ArticleFragmentView
import com.jaltevio.article.fragment.DefaultTypefaceProvider
import welnelin.WelneLinController
import network.NetworkChecker

internal object FragmentModule {

    /**
     * The fragment is cast to ArticleFragmentView, so a fragment without that interface fails here
     * with ClassCastException.
     */
    fun createTaboolaPresenter(
        fragment: Fragment,
        taboolaController: TaboolaController,
        networkChecker: NetworkChecker,
        adsConfig: LayoutFlags,
        schedulerProvider: SchedulerProvider,
        flavorConfig: FlavorConfig
    ) = ArticleAdsController(
        fragment as ArticleFragmentView,
        taboolaController,
        networkChecker,
        adsConfig,
        schedulerProvider,
        flavorConfig
    )

    fun createArticlePresenter(
        fragment: Fragment,
        articleRepository: ArticleRepository,
        schedulerProvider: SchedulerProvider,
        textSizeProvider: TextSizeProvider,
        topicRepository: TopicRepository,
        analyticsRepository: ArticleAnalytics,
        imageRatioResolver: ImageCropConfig,
        welneLinManager: WelneLinController,
        articleNavigatable: ArticleNavigatable
    ): ArticleDetailPresenter {
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // must run after attachment; both helpers are built from that same activity.
        val resources = ArticleResources(fragment.requireActivity())
        val defaultTypefaceProvider = DefaultTypefaceProvider(fragment.requireActivity())
        val paginator = OverflowingContentPaginator(
            resources,
            textSizeProvider,
            defaultTypefaceProvider
        )

        // The repository and scheduler given to the processor are the same ones given to the
        // presenter below.
        val htmlProcessor = ArticleContentProcessor(
            articleRepository,
            schedulerProvider,
            paginator
        )

        return ArticleDetailPresenter(
            fragment as ArticleFragmentView,
            articleRepository,
            schedulerProvider,
            htmlProcessor,
            topicRepository,
            analyticsRepository,
            imageRatioResolver,
            welneLinManager,
            articleNavigatable
        )
    }

    /**
     * Each call wraps the analytics repository in a new ads.teads AdsListener, a different type
     * from the article.adapter AdsListener built in CommonModule.
     */
    fun createTeadsController(
        adsConfig: LayoutFlags,
        analyticsRepository: ArticleAnalytics,
        teadsLimiter: AdFrequencyGate
    ) = TeadsAdManager(adsConfig, teadsLimiter, AdsListener(analyticsRepository))
}
