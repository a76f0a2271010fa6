/*
 * Dagger module that builds three content-layer objects. Each method passes its injected
 * dependencies straight into a concrete implementation class and returns it under its interface
 * type. No method carries a scope annotation, so Dagger calls it again for every injection and
 * each consumer gets a fresh instance. SchedulerProvider, FlavorConfig and AppInfo come from
 * elsewhere in the graph and are shared as inputs by several of these objects.
 */
package app.di.content

import app.article.sync.ArticleRepository
import app.article.sync.ArticleRepository2
import app.cache2.ArticleCache
import app.cache2.TopicCache
import app.cache2.TopicListCache
import app.config.update.ConfigurationSaver
import app.config2.ConfigUpdater
import app.core.AppInfo
import app.rx.SchedulerProvider
import app.topic2.TopicFetcher
import app.topic2.TopicRequestManager
import com.jaltevio.news.remote.RemoteService
import app.config.ConfigurationStorage
import contentjobs.ContentJobManager
import dagger.Module
import dagger.Provides
import app.flavor.FlavorConfig

@Module
internal object ArticleModule {

    /**
     * Binds ArticleRepository2 to its nested ArticleRepositoryImpl, wrapping the injected
     * ArticleRepository. Arguments are positional, so their order must match that constructor's
     * parameter order.
     */
    @Provides
    fun createArticleRepository(
            articleRequest: ArticleRepository,
            schedulerProvider: SchedulerProvider,
            configurationStorage: ConfigurationStorage,
            flavorConfig: FlavorConfig
    ): app.article.sync.ArticleRepository2 {
        return ArticleRepository2.ArticleRepositoryImpl(
                articleRequest,
                schedulerProvider,
                configurationStorage,
                flavorConfig
        )
    }

    /**
     * Produces a ConfigUpdater backed by DefaultConfigUpdater. Named arguments map the injected
     * endpoints to remote and the ConfigurationSaver to processor, so the constructor's parameter
     * order does not matter here.
     */
    @Provides
    fun createConfigRepository(
            schedulerProvider: SchedulerProvider,
            flavorConfig: FlavorConfig,
            remoteService: RemoteService.Endpoints,
            remoteConfigProcessor: ConfigurationSaver,
            appInfo: AppInfo
    ): ConfigUpdater {
        return ConfigUpdater.DefaultConfigUpdater(
                schedulers = schedulerProvider,
                flavorConfig = flavorConfig,
                remote = remoteService,
                processor = remoteConfigProcessor,
                appInfo = appInfo
        )
    }

    /**
     * Assembles TopicRequestManagerImpl from the fetcher, the job manager, three caches, app info
     * and schedulers, all passed positionally in constructor order.
     */
    @Provides
    fun createTopicRepository(
            topicRequest: TopicFetcher,
            tmJobManager: ContentJobManager,
            articlesDataStore: ArticleCache,
            selectedTopicsStore: TopicListCache,
            topicDataStore: TopicCache,
            appInfo: AppInfo,
            schedulerProvider: SchedulerProvider
    ): TopicRequestManager {

        return TopicRequestManager.TopicRequestManagerImpl(
                topicRequest,
                tmJobManager,
                articlesDataStore,
                selectedTopicsStore,
                topicDataStore,
                appInfo,
                schedulerProvider
        )
    }
}
