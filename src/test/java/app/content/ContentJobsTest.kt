/*
 * Drives ContentGraph through config sync, topic list fetches and single-article fetches, then
 * checks what landed in the stores, on the UI event bus and in WorkManager. It also covers a
 * schema upgrade and one database health statistic. Each test gets a new graph in setUp and closes
 * it in tearDown. RxJava's io and single schedulers are made synchronous, so repository chains
 * finish before the asserts.
 */
package app.content

import android.app.Application
import android.os.Looper
import app.cache.ArticleProcessingCache
import app.cache2.MirrorDatabaseHelper
import app.event2.UiEventBus
import app.network.NetworkModule
import app.stats.DatabaseStatsSource
import com.jaltevio.news.data.jobs.ArticleContentWorker
import events.TopicListUpdatedEvent
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Config sync, topic list and article fetch against the API stand-in, then the rules they rest on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentJobsTest {

    /**
     * Built anew for each test, since ContentGraph sets up WorkManager and a server that close()
     * tears down again.
     */
    private lateinit var graph: ContentGraph

    @Before
    fun setUp() {
        // Set before the graph is built, so any io or single scheduler fetched afterwards is the
        // trampoline and work runs in order on the test thread. reset() in tearDown restores the
        // default handlers.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setSingleSchedulerHandler { Schedulers.trampoline() }
        graph = ContentGraph(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        graph.close()
        RxJavaPlugins.reset()
    }

    class UpdatedListener {
        var updates = 0

        @Subscribe
        fun on(event: TopicListUpdatedEvent) {
            updates++
        }
    }

    @Test
    fun configSyncSavesTopicsAndUrlsThenTellsTheUi() {
        val listener = UpdatedListener()
        UiEventBus.listener.onEvent(listener)

        graph.configUpdater.refresh()
        // Idling the main looper runs anything refresh posted there before the asserts read the
        // results.
        shadowOf(Looper.getMainLooper()).idle()

        // The config saves three topics in this order, with only home_news selected, one
        // onboarding row and the list URL "list". Exactly one update event reaches the listener.
        assertEquals(listOf("home_news", "home_sport", "home_podcast"), graph.topicDao.all.map { it.key })
        assertEquals(listOf("home_news"), graph.topicDao.selectedTopics.map { it.key })
        assertEquals(1L, graph.onboardingStore.count())
        assertEquals("list", graph.configurationStorage.getListApiUrl())
        assertEquals(1, listener.updates)
        // Unregistering keeps this listener from counting events in later tests.
        UiEventBus.listener.removeEvent(listener)
    }

    @Test
    fun topicListSavesTheSelectedTopicsArticlesAndETag() {
        // Waiting on the config first fills topicDao, whose selected topics the request below
        // uses.
        graph.configUpdater.fetchConfig().blockingAwait()

        // The asserts follow with no wait, relying on the trampoline schedulers set in setUp.
        graph.topicRequestManager.requestTopics(graph.topicDao.selectedTopics)

        assertEquals(1L, graph.articleStore.countTopicArticles("home_news"))
        assertEquals("Harbour reopens", graph.articleStore.getTopicArticles("home_news", 10).single().title)
        // The fetch leaves a non-empty eTag stored on the home_news topic.
        assertTrue(graph.topicDao.all.single { it.key == "home_news" }.eTag.isNotEmpty())
    }

    @Test
    fun articleFetchSavesTheArticleItsRawJsonAndThenItsContent() {
        graph.configUpdater.fetchConfig().blockingAwait()

        val result = graph.articleRepository.getArticle("101").blockingGet()

        assertEquals("Harbour reopens", result.articleUi.title)
        // One processing-cache entry means the article's raw JSON was kept for the content job
        // awaited next.
        assertEquals(1L, ArticleProcessingCache.countEntries(graph.db.readableDatabase))
        graph.awaitJobs(ArticleContentWorker.TAG)
        // The content job (ArticleContentWorker) read the raw JSON and stored the body: the lead
        // image, a text block, a video and a gallery with its images.
        assertEquals(4L, graph.contentStore.count())
        // The gallery counted above is one photo gallery row with two gallery images.
        assertEquals(1L, graph.photoGalleryDao.count())
        assertEquals(2L, graph.galleryImageStore.count())
    }

    @Test
    fun upgradeFromVersion33DropsTheAdPlacementColumnsAndKeepsTheTopics() {
        graph.configUpdater.fetchConfig().blockingAwait()
        // Adding the two ad placement columns and setting version 33 makes the file look like a
        // version 33 database, and closing the helper leaves it in that state.
        graph.db.writableDatabase.apply {
            execSQL("ALTER TABLE topics ADD COLUMN ad_placement_first_position INTEGER")
            execSQL("ALTER TABLE topics ADD COLUMN ad_placement_interval INTEGER")
            version = 33
        }
        graph.db.close()

        // A new helper sees version 33 and upgrades when readableDatabase is first opened. The
        // test expects version 34, both columns gone and the three topics from the config still
        // present.
        val reopened = MirrorDatabaseHelper(graph.context, NetworkModule.createCrashlyticsLogger())
        // Column names are taken from a SELECT * cursor, which use closes afterwards.
        val columns = reopened.readableDatabase.rawQuery("SELECT * FROM topics", null).use { it.columnNames.toList() }

        assertEquals(34, reopened.readableDatabase.version)
        assertTrue("ad_placement_interval" !in columns && "ad_placement_first_position" !in columns)
        assertEquals(3, reopened.readableDatabase.rawQuery("SELECT * FROM topics", null).use { it.count })
        reopened.close()
    }

    @Test
    fun dbHealthCountsArticlesOfUnselectedTopicsOnly() {
        graph.configUpdater.fetchConfig().blockingAwait()
        graph.topicRequestManager.requestTopics(graph.topicDao.selectedTopics)
        // Built over the graph's stores; subscriptions yields named rows whose values are strings.
        val stats = DatabaseStatsSource(
            graph.db, graph.topicDao, graph.onboardingStore, graph.articleStore, graph.contentStore,
            graph.photoGalleryDao, graph.galleryImageStore, graph.authorCache
        )

        // single fails if no row, or more than one row, has this name.
        val row = stats.subscriptions.blockingGet().single { it.name == "articles from unselected topics" }

        // Only selected topics were requested, so no article belongs to an unselected topic and
        // the value is "0".
        assertEquals("0", row.value)
    }
}
