package podcast.list

import android.support.v4.media.MediaBrowserCompat
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jaltevio.ayrshirelive.R
import com.solrodor.news.AppLauncher
import contentserver.ContentServer
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The podcasts of a topic: its episode list and the podcasts service's catalogue. The stand-in
 * serves a podcast topic ("Podcasts", selected here) with two episodes.
 */
@RunWith(RobolectricTestRunner::class)
class PodcastJobsTest {

    private val data = Files.createTempDirectory("contentapi").toFile().also {
        File(javaClass.getResource("/contentapi")!!.toURI()).copyRecursively(it)
        val config = File(it, "config.json")
        config.writeText(config.readText().replace("\"type\": \"podcast\", \"default\": false", "\"type\": \"podcast\", \"default\": true"))
    }
    private val server = ContentServer(data, 8080)

    @Before
    fun serve() = server.start()

    @After
    fun stop() {
        server.stop()
        data.deleteRecursively()
    }

    private fun texts(view: View) = AppLauncher.texts(view)

    private fun pull(list: PodcastsListFragment) {
        val swipe = list.requireView().findViewById<SwipeRefreshLayout>(R.id.podcasts_list_swipe_to_refresh_layout)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** The home screen with the podcast topic's list in place of the topics, as the user pulled it. */
    private fun homeWithEpisodes(): Pair<FragmentActivity, PodcastsListFragment> {
        val activity = AppLauncher.start() as FragmentActivity
        val list = PodcastsListFragment.newInstance("home_podcast")
        activity.supportFragmentManager.beginTransaction().replace(R.id.main_content, list).commitNow()
        AppLauncher.settle(5)
        pull(list)
        AppLauncher.settleUntil { texts(list.requireView()).containsAll(listOf("Tide times", "Ferry talk")) }
        return activity to list
    }

    @Test
    fun theListShowsTheTopicsEpisodes() {
        val (_, list) = homeWithEpisodes()
        val shown = texts(list.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Tide times", "High water at noon.", "Ferry talk", "The new timetable.")))
    }

    /** The podcasts service lists the stored episodes once the list's topic was updated, each once however often. */
    @Test
    fun theServiceServesTheEpisodesToItsBrowser() {
        val (activity, list) = homeWithEpisodes()
        val browser = (activity as MediaHost).mediaBrowser
        fun browse(): List<String> {
            AppLauncher.settle(10)
            val titles = mutableListOf<String>()
            browser.subscribe("__ROOT__", object : MediaBrowserCompat.SubscriptionCallback() {
                override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) {
                    titles += children.map { "${it.mediaId} ${it.description.title}" }
                }
            })
            AppLauncher.settleUntil { titles.isNotEmpty() }
            browser.unsubscribe("__ROOT__")
            return titles
        }
        assertEquals(listOf("201 Tide times", "202 Ferry talk"), browse())
        pull(list)
        assertEquals(listOf("201 Tide times", "202 Ferry talk"), browse())
    }
}
