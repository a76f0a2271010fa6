/*
 * Dagger module supplying storage, cleanup and parsing objects for content data. The CleanDbJob
 * built here is exposed under the FlagAction type, imported as ContentRepository. It consumes the
 * SyncTimeStore, ActivityCounter and StringHolder that this same module provides, so Dagger
 * resolves those first. Moshi gets a date adapter factory, and the top-stories count updater reads
 * its limit from feature flags only when asked.
 */
package app.di.content

import android.content.Context
import app.articles.ArticleStore as ArticleHelper
import app.cache.AuthorCache
import app.cache.TopicDao
import app.cache2.MirrorDatabaseHelper
import app.cleandb.ActivityCounter
import app.cleandb.CleanDbJob
import app.cleandb.CleanDbStatsStore
import app.config.update.TopStoriesArticlesCountUpdater
import app.core.Logger
import featureflags.FeatureFlags
import app.holder.StringHolder
import app.repository.FlagAction as ContentRepository
import app.repository.SyncTimeStore
import articlemapping.ArticleMapper
import articlemapping.ArticleMapperImpl
import com.squareup.moshi.Moshi
import contentjobs.ContentJobManager
import dagger.Module
import dagger.Provides
import app.flavor.FlavorConfig
import jsonadapters.DateAdapterFactory

@Module
internal object DataModule {

    /**
     * Every dependency is passed by name, so reordering CleanDbJob's constructor parameters does
     * not break this call.
     */
    @Provides
    fun createContentRepository(
            mirrorDatabaseHelper: MirrorDatabaseHelper,
            articleHelper: ArticleHelper,
            topicLocker: StringHolder,
            tacoHelper: TopicDao,
            authorHelper: AuthorCache,
            crashlyticsLogger: Logger,
            contentJobManager: ContentJobManager,
            activityLifecycleCallbacks: ActivityCounter,
            cleanDbStatsRepository: SyncTimeStore
    ): ContentRepository {

        return CleanDbJob(
                mirrorDatabaseHelper = mirrorDatabaseHelper,
                articleHelper = articleHelper,
                topicLocker = topicLocker,
                tacoHelper = tacoHelper,
                authorHelper = authorHelper,
                crashlyticsLogger = crashlyticsLogger,
                contentJobManager = contentJobManager,
                activityLifecycleCallbacks = activityLifecycleCallbacks,
                cleanDbStatsRepository = cleanDbStatsRepository
        )
    }

    @Provides
    fun createCleanDbStatsRepository(context: Context): SyncTimeStore {
        return CleanDbStatsStore(context)
    }

    /**
     * Unscoped, so every injection point receives a separate ActivityCounter rather than one
     * shared counter.
     */
    @Provides
    fun createActivityLifecycleCallbacks(): ActivityCounter {
        return ActivityCounter()
    }

    /**
     * Registering DateAdapterFactory lets this Moshi handle whatever date types that factory
     * supports; a new Moshi is built on each injection.
     */
    @Provides
    fun createMoshi(): Moshi = Moshi.Builder()
            .add(DateAdapterFactory())
            .build()

    @Provides
    fun createFlavorTracker(
            flavorConfig: FlavorConfig
    ): ArticleMapper {
        return ArticleMapperImpl(flavorConfig)
    }

    @Provides
    fun createRemoteConfig(
            remoteConfig: FeatureFlags,
            tacoHelper: TopicDao
    ): TopStoriesArticlesCountUpdater {
        // The lambda is not evaluated here. FeatureFlags is queried for the long under
        // top_stories_articles_count each time the updater invokes it, so it sees the flag's value
        // at that moment.
        return TopStoriesArticlesCountUpdater(tacoHelper) {
            remoteConfig.getLongValue("top_stories_articles_count")
        }
    }

    /**
     * Unscoped: each request creates a separate StringHolder instance.
     */
    @Provides
    fun createTopicLocker(): StringHolder {
        return StringHolder()
    }
}
