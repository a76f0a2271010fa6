/*
 * Builds, for Robolectric tests, the stores, caches, repositories and worker factory that config
 * sync, topic lists and article fetches use. They all share one MirrorDatabaseHelper and one
 * Retrofit client pointed at a local ContentServer serving the contentapi test resources.
 * Properties are built in declaration order, so each uses only those above it, and init then gives
 * WorkManager a factory that builds the two content workers from this graph. Tests read the stores
 * directly and call awaitJobs to wait for queued work. They must call close so that the next graph
 * can set up WorkManager again.
 */
package app.content

import android.content.Context
import android.os.Looper
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import app.article.LogSink
import app.article.cache.ArticleCacheImpl
import app.article.sync.ArticleRepository
import app.article.sync.ArticleRepository2
import app.article.sync.ArticleSaver
import app.article.sync.InstagramEmbedRepository
import app.article.sync.RemoteContentProcessor
import app.articles.SqliteArticleStore
import app.cache.AuthorCache
import app.cache.ContentStore
import app.cache.GalleryImageStore
import app.cache.OnboardingStore
import app.cache.PhotoGalleryDao
import app.cache.TopicDao
import app.cache2.ArticleCache
import app.cache2.ContentCache
import app.cache2.MirrorDatabaseHelper
import app.cache2.TopicCache
import app.cache2.TopicListCache
import app.cleandb.ActivityCounter
import app.cleandb.CleanDbStatsStore
import app.config.ConfigurationStorage
import app.config.update.ConfigurationSaver
import app.config.update.OnboardingProcessor
import app.config.update.TopicsProcessor
import app.config3.AppConfigModule
import app.config3.ConfigProvidersModule
import app.di.content.ArticleModule
import app.di.content.ArticleSourceModule
import app.di.content.DataModule
import app.di.content.JobManagerModule
import app.network.NetworkModule
import app.remoteconfig.RemoteConfigSource
import app.rx.SchedulerProvider
import app.topic2.TopicFetcher
import app.topic2.TopicStore
import app.util.TimestampFormatter
import com.jaltevio.ayrshirelive.R
import com.jaltevio.news.data.jobs.ArticleContentWorker
import com.jaltevio.news.data.jobs.CleanDbWorker
import com.jaltevio.news.remote.RemoteService
import com.jaltevio.social.data.InstagramRemoteService
import com.solrodor.news.AppLauncher
import app.cleandb.CleanDbJob
import app.holder.StringHolder
import articlemapping.ArticleMapperImpl
import contentserver.ContentServer
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.Executor

/**
 * The content jobs joined as the app's modules join them, against the API stand-in serving
 * src/test/resources/contentapi; WorkManager runs each job on the thread that starts it.
 */
class ContentGraph(val context: Context) {
    /**
     * Port 0 is passed to ContentServer, and appInfo below takes the address from
     * server.baseUrl(), so nothing depends on a fixed port. The !! fails construction if the
     * contentapi resource directory is not on the test classpath.
     */
    val server = ContentServer(File(javaClass.getResource("/contentapi")!!.toURI()), 0).apply { start() }
    val flavorConfig = AppConfigModule.createAppConfig(context)
    /**
     * Only baseUrl is replaced. The rest of the app info stays as ConfigProvidersModule builds it,
     * so requests keep the app's usual settings but reach the local server.
     */
    val appInfo = ConfigProvidersModule.provideAppInfo(context).copy(baseUrl = server.baseUrl())
    val schedulers: SchedulerProvider = SchedulerProvider.DefaultSchedulerProvider()
    /**
     * One client serves both RemoteService and the social endpoints further down. Moshi with
     * RemoteService's adapters decodes bodies, and the RxJava2 adapter lets endpoints return the
     * Rx types the repositories chain.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(appInfo.baseUrl)
        .client(NetworkModule.createHttpClient(context, appInfo, flavorConfig))
        .addConverterFactory(MoshiConverterFactory.create(RemoteService.moshi))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
    val endpoints: RemoteService.Endpoints = retrofit.create(RemoteService.Endpoints::class.java)

    /**
     * Every store, DAO and processor below shares this helper, and close() closes it. The upgrade
     * test also closes it and opens a second helper with the same context.
     */
    val db = MirrorDatabaseHelper(context, NetworkModule.createCrashlyticsLogger())
    val logSink = LogSink.NoOpLogSink()
    val topicDao = TopicDao.SqliteTopicDao(db)
    val onboardingStore = OnboardingStore.OnboardingStoreImpl(db)
    val articleStore = SqliteArticleStore(
        TimestampFormatter(), db, DataModule.createMoshi(), context.getString(R.string.express_domain), flavorConfig
    )
    val contentStore = ContentStore(db, logSink)
    val galleryImageStore = GalleryImageStore(db)
    val photoGalleryDao = PhotoGalleryDao(db, galleryImageStore)
    val authorCache = AuthorCache(db)
    /**
     * There are two different ArticleCache types here. This one, from app.article.cache, goes to
     * ArticleSaver and RemoteContentProcessor. The articleCache below is the app.cache2 one, built
     * over the topic DAO and the article store.
     */
    val articleContentCache: app.article.cache.ArticleCache = ArticleCacheImpl(logSink)
    val articleCache = ArticleCache(topicDao, articleStore, logSink)
    val topicListCache = TopicListCache(onboardingStore, topicDao)
    val topicCache = TopicCache(topicDao, logSink)
    val configurationStorage = ConfigurationStorage(context)
    val jobManager = JobManagerModule.createJobManager(context)
    val mapper = ArticleMapperImpl(flavorConfig)
    // As at the app's start: the Firebase app and the remote config defaults.
    private val remoteConfig = RemoteConfigSource().apply { setOverride(context, true) }

    /**
     * ConfigurationSaver gets the article source, the onboarding processor and the topics
     * processor, each built over the shared stores, with topics also reading values through
     * remoteConfig. Tests that list topics or fetch articles run this first, because the selected
     * topics come from what it saved.
     */
    val configUpdater = ArticleModule.createConfigRepository(
        schedulers, flavorConfig, endpoints,
        ConfigurationSaver(
            db,
            ArticleSourceModule.createArticleSource(context, configurationStorage, endpoints),
            OnboardingProcessor(onboardingStore, topicListCache, topicCache),
            TopicsProcessor(topicDao, flavorConfig, DataModule.createRemoteConfig(remoteConfig, topicDao))
        ),
        appInfo
    )

    /**
     * A single ArticleSaver is shared by the topic list path (through TopicStore) and the
     * single-article path (through ArticleRepository), so both save articles, galleries and
     * content rows into the same stores.
     */
    val articleSaver = ArticleSaver(
        articleStore, contentStore, photoGalleryDao, galleryImageStore, mapper, jobManager, articleContentCache, flavorConfig
    )
    val topicRequestManager = ArticleModule.createTopicRepository(
        TopicFetcher(endpoints, TopicStore(db, articleStore, topicDao, articleSaver, NetworkModule.createCrashlyticsLogger())),
        jobManager, articleCache, topicListCache, topicCache, appInfo, schedulers
    )
    val articleRepository = ArticleModule.createArticleRepository(
        ArticleRepository(endpoints, articleStore, db, articleSaver), schedulers, configurationStorage, flavorConfig
    )
    val remoteContentProcessor = RemoteContentProcessor(
        db, articleStore,
        InstagramEmbedRepository(retrofit.create(InstagramRemoteService.Endpoints::class.java), db, contentStore, flavorConfig),
        photoGalleryDao, galleryImageStore, contentStore, mapper, articleContentCache,
        ContentCache(contentStore, logSink), articleCache, NetworkModule.createCrashlyticsLogger()
    )
    /**
     * The cast is checked here, at construction. If the object createContentRepository builds is
     * not a CleanDbJob, building the graph throws ClassCastException instead of the worker failing
     * later.
     */
    val cleanDbJob = DataModule.createContentRepository(
        db, articleStore, StringHolder(), topicDao, authorCache, NetworkModule.createCrashlyticsLogger(),
        jobManager, ActivityCounter(), CleanDbStatsStore(context)
    ) as CleanDbJob

    /**
     * This runs after every property above is set, since Kotlin runs initializers in declaration
     * order. The factory reads remoteContentProcessor and cleanDbJob only when WorkManager asks it
     * for a worker.
     */
    init {
        AppLauncher.goOnline(context)
        val now = Executor { it.run() }
        // WorkManager.initialize throws if a WorkManager is already set up in the process, which
        // is why close() clears the instance before the next test builds a graph.
        WorkManager.initialize(
            context,
            Configuration.Builder().setExecutor(now).setWorkerFactory(object : WorkerFactory() {
                // Returning null for any other class name lets WorkManager fall back to its
                // default factory, which creates the worker by reflection.
                override fun createWorker(appContext: Context, workerClassName: String, params: WorkerParameters): ListenableWorker? =
                    when (workerClassName) {
                        ArticleContentWorker::class.java.name -> ArticleContentWorker(appContext, params, remoteContentProcessor)
                        CleanDbWorker::class.java.name -> CleanDbWorker(appContext, params, cleanDbJob)
                        else -> null
                    }
            }).build()
        )
    }

    /**
     * Waits for the jobs tagged [tag] to finish (WorkManager starts them from the main looper).
     */
    fun awaitJobs(tag: String) {
        // Polls for at most ten seconds in 20 ms steps, so roughly 500 rounds before giving up.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            // Idling runs whatever WorkManager posted to the main looper, so with the inline
            // executor the queued jobs run on this thread inside the loop.
            shadowOf(Looper.getMainLooper()).idle()
            val jobs = WorkManager.getInstance(context).getWorkInfosByTag(tag).get()
            // An empty list does not count as done, so the wait lasts until work with the tag
            // exists and every entry is SUCCEEDED, FAILED or CANCELLED. A failed job therefore
            // also ends the wait.
            if (jobs.isNotEmpty() && jobs.all { it.state.isFinished }) return
            Thread.sleep(20)
        }
        // Reaching the deadline fails the test, naming the tag.
        throw AssertionError("$tag jobs did not finish")
    }

    /**
     * The server and database are closed first. Then all work is cancelled and pruned, each step
     * waited on through result.get(), so nothing is still pending when the WorkManager instance is
     * dropped.
     */
    fun close() {
        server.stop()
        db.close()
        WorkManager.getInstance(context).run {
            cancelAllWork().result.get()
            pruneWork().result.get()
        }
        // The next graph initializes its own WorkManager (with its own worker factory).
        WorkManagerImpl.setDelegate(null)
        // sDefaultInstance is a private static field, so it is cleared by reflection. With it
        // null, WorkManager.initialize accepts the next graph's configuration.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    }
}
