/*
 * Wires article presenters by hand, with no container. Both public factories follow one path: the
 * view, a new ChromeTabsController, article analytics, the navigatable and the schedulers become
 * deep-link callbacks. Those callbacks go into a DeepLinkingController built on the view's app
 * context, and that controller is handed to the presenter. All other arguments pass through
 * unchanged. Nothing is cached, so each call builds its own callbacks, handler and
 * ChromeTabsController.
 */
package app.article.di2

import android.content.Context
import app.analytics2.ArticleAnalytics
import app.analytics2.EngagementAnalytics
import app.navigatable.ArticleNavigatable
import app.auth4.AuthRepository
import app.bookmarks.BookmarkSync as BookmarksRepository
import app.chrometabs.ChromeTabsController
import app.common.PreferenceStore
import app.flavor.FlavorConfig
import app.holder.StringHolder
import app.repository.ArticleRepository
import app.repository.TopicRepository
import app.rx.SchedulerProvider
import com.jaltevio.article.pager.ArticlePagerPresenter
import com.jaltevio.article.pager.ArticlePagerView
import com.jaltevio.article.single.ArticleSinglePresenter
import com.jaltevio.article.single.ArticleSingleView
import network.NetworkChecker

object ArticleModule {

    /**
     * With JvmStatic, Java callers can reach this as a static method on ArticleModule.
     */
    @JvmStatic
    fun createArticlePresenter(
        view: ArticlePagerView,
        schedulerProvider: SchedulerProvider,
        networkChecker: NetworkChecker,
        articleAnalyticsRepository: ArticleAnalytics,
        bookmarksAnalyticsRepository: EngagementAnalytics,
        bookmarksRepository: BookmarksRepository,
        ssoRepository: AuthRepository,
        flavorConfig: FlavorConfig,
        topicRepository: TopicRepository,
        articleRepository: ArticleRepository,
        userPrefManager: PreferenceStore,
        topicLocker: StringHolder,
        articleNavigatable: ArticleNavigatable
    ): ArticlePagerPresenter = ArticlePagerPresenter(
        activity = view,
        deepLinkingController = createDeepLinkHandler(
            view.getAppContext(),
            createDeepLinkCallbacks(view, articleAnalyticsRepository, articleNavigatable, schedulerProvider),
            networkChecker, articleRepository, schedulerProvider, flavorConfig
        ),
        networkChecker = networkChecker,
        bookmarksRepository = bookmarksRepository,
        ssoRepository = ssoRepository,
        flavorConfig = flavorConfig,
        topicRepository = topicRepository,
        articleRepository = articleRepository,
        articleAnalytics = articleAnalyticsRepository,
        bookmarksAnalytics = bookmarksAnalyticsRepository,
        userPrefManager = userPrefManager,
        schedulerProvider = schedulerProvider,
        topicLocker = topicLocker
    )

    /**
     * A new instance is made on every call, so presenters never share one.
     */
    private fun createDefaultHelper(): ChromeTabsController {
        return ChromeTabsController()
    }

    /**
     * Because this parameter is typed ArticleView, each view passed in by the two factories must
     * also be an ArticleView. The result is exposed only as ArticleController.
     */
    private fun createDeepLinkCallbacks(
        view: ArticleView,
        articleAnalyticsRepository: ArticleAnalytics,
        articleNavigatable: ArticleNavigatable,
        schedulerProvider: SchedulerProvider
    ): ArticleController = ArticleDeepLinkCallbacks(
        view,
        createDefaultHelper(),
        articleAnalyticsRepository,
        articleNavigatable,
        schedulerProvider
    )

    /**
     * Joins the callbacks with the network check, article lookup, schedulers and flavor config.
     * The context comes from the caller, which is the view's app context in both factories.
     */
    private fun createDeepLinkHandler(
        context: Context,
        deepLinkingCallbacks: ArticleController,
        networkChecker: NetworkChecker,
        articleRepository: ArticleRepository,
        schedulerProvider: SchedulerProvider,
        flavorConfig: FlavorConfig
    ): DeepLinkingController {
        return DeepLinkingController(
            context = context,
            deepLinkingCallbacks = deepLinkingCallbacks,
            networkChecker = networkChecker,
            articleRepository = articleRepository,
            schedulerProvider = schedulerProvider,
            flavorConfig = flavorConfig
        )
    }

    /**
     * Builds the single-article presenter the same way as createArticlePresenter. It has no
     * JvmStatic, so Java callers reach it through ArticleModule.INSTANCE.
     */
    fun createArticleSinglePresenter(
        view: ArticleSingleView,
        schedulerProvider: SchedulerProvider,
        networkChecker: NetworkChecker,
        articleAnalyticsRepository: ArticleAnalytics,
        bookmarksAnalyticsRepository: EngagementAnalytics,
        bookmarksRepository: BookmarksRepository,
        ssoRepository: AuthRepository,
        flavorConfig: FlavorConfig,
        topicRepository: TopicRepository,
        articleRepository: ArticleRepository,
        userPrefManager: PreferenceStore,
        topicLocker: StringHolder,
        articleNavigatable: ArticleNavigatable
    ): ArticleSinglePresenter =ArticleSinglePresenter(
                activity = view,
                deepLinkingController = createDeepLinkHandler(
                    view.getAppContext(),
                    createDeepLinkCallbacks(view, articleAnalyticsRepository, articleNavigatable, schedulerProvider),
                    networkChecker, articleRepository, schedulerProvider, flavorConfig
                ),
                networkChecker = networkChecker,
                bookmarksRepository = bookmarksRepository,
                ssoRepository = ssoRepository,
                flavorConfig = flavorConfig,
                topicRepository = topicRepository,
                articleRepository = articleRepository,
                articleAnalytics = articleAnalyticsRepository,
                bookmarksAnalytics = bookmarksAnalyticsRepository,
                userPrefManager = userPrefManager,
                schedulerProvider = schedulerProvider,
                topicLocker = topicLocker
        )

}
