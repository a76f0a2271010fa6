/*
 * Robolectric tests of the home screen's Podcasts tab: its episode list, the app's media browser
 * service and playback through the service's media session. Before the app starts, the ContentApi
 * data is changed so config.json marks the podcast topic as a default, and audio bytes are written
 * for episode 201. homeWithEpisodes starts the app, selects the Podcasts tab, waits for the list
 * fragment, triggers its refresh and waits for both episode titles, and every test builds on it.
 * Playback tests install the ShadowLinked shadows through @Config and use playUntil, which moves
 * the main looper's clock forward, where settleUntil only runs messages already due.
 */
package podcast.list

import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.jaltevio.ayrshirelive.R
import com.jaltevio.podcast.ui.player.fullscreen.PodcastPlayerActivity
import com.solrodor.news.AppLauncher
import com.solrodor.news.ContentApi
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The podcasts of a topic: its episode list, the podcasts service's catalogue and playback. The stand-in
 * serves a podcast topic ("Podcasts", selected here) with two episodes.
 */
@RunWith(RobolectricTestRunner::class)
class PodcastJobsTest {

    @get:Rule
    val content = ContentApi()
    /**
     * This initializer runs when the test instance is built, after content's data is copied but
     * before the rule's before() starts serving, so the changed files are in place before the
     * server or the app reads them.
     */
    private val data = content.data.also {
        val config = File(it, "config.json")
        // A plain string replace: if config.json lacks this exact text, nothing changes and no
        // error is raised.
        config.writeText(config.readText().replace("\"type\": \"podcast\", \"default\": false", "\"type\": \"podcast\", \"default\": true"))
        // The first episode's audio: 2 s of silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz,
        // mono). Written here because the build filters the test resources as text.
        val frame = byteArrayOf(0xFF.toByte(), 0xFB.toByte(), 0x90.toByte(), 0xC0.toByte()) + ByteArray(413)
        File(it, "audio").mkdirs()
        // 77 copies of the 417-byte frame (4 header bytes plus 413 zeros), 32,109 bytes in all,
        // the index taken modulo the frame size.
        File(it, "audio/201.mp3").writeBytes(ByteArray(frame.size * 77) { i -> frame[i % frame.size] })
    }

    private fun texts(view: View) = AppLauncher.texts(view)

    private fun pull(list: PodcastsListFragment) {
        val swipe = list.requireView().findViewById<SwipeRefreshLayout>(R.id.podcasts_list_swipe_to_refresh_layout)
        // The listener is read from SwipeRefreshLayout's private mListener field and called
        // directly, as a finished pull would, without simulating the gesture; the field name ties
        // this to the library's internals.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** The home screen's Podcasts tab, its list as the user pulled it. */
    private fun homeWithEpisodes(): Pair<FragmentActivity, PodcastsListFragment> {
        val activity = AppLauncher.start() as FragmentActivity
        val tabs = activity.findViewById<TabLayout>(R.id.tlTopicsPager)
        // indexOf gives -1 when there is no Podcasts tab; getTabAt(-1) then returns null and the
        // !! fails the test.
        tabs.getTabAt(AppLauncher.tabs(activity).indexOf("Podcasts"))!!.select()
        // Page fragments sit inside other fragments, so each fragment and, recursively, its
        // children are searched.
        fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        // Waiting for a resumed PodcastsListFragment makes sure its view exists before requireView
        // is used.
        AppLauncher.settleUntil { all(activity.supportFragmentManager.fragments).any { it is PodcastsListFragment && it.isResumed } }
        val list = all(activity.supportFragmentManager.fragments).filterIsInstance<PodcastsListFragment>().single()
        pull(list)
        // The refresh loads asynchronously, so both titles are awaited before any test inspects
        // the list.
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
        // The cast to MediaHost gives the activity's MediaBrowserCompat, connected to the service
        // that AppLauncher.start created and bound.
        val browser = (activity as MediaHost).mediaBrowser
        fun browse(): List<String> {
            // Lets pending work post first; the subscription's answer arrives through the main
            // looper, hence the settleUntil below.
            AppLauncher.settle(10)
            val titles = mutableListOf<String>()
            browser.subscribe("__ROOT__", object : MediaBrowserCompat.SubscriptionCallback() {
                override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) {
                    // Each child is recorded as its mediaId and title, e.g. "201 Tide times".
                    titles += children.map { "${it.mediaId} ${it.description.title}" }
                }
            })
            AppLauncher.settleUntil { titles.isNotEmpty() }
            // Unsubscribing lets the next browse subscribe afresh and receive a fresh list.
            browser.unsubscribe("__ROOT__")
            return titles
        }
        assertEquals(listOf("201 Tide times", "202 Ferry talk"), browse())
        pull(list)
        // A second refresh must not duplicate the items: each episode is still listed once.
        assertEquals(listOf("201 Tide times", "202 Ferry talk"), browse())
    }

    /** The card of [list] showing [title]. */
    private fun cardOf(list: PodcastsListFragment, title: String): View {
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.podcasts_list_recycler_view)
        // Only cards currently attached to the RecyclerView are searched; first() fails if none
        // shows the title.
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }.first { title in texts(it) }
    }

    /** Runs the looper with the clock going: the player's own thread works on timed messages. */
    private fun playUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // idleFor moves the looper's clock forward by 10 ms, running delayed messages that
            // idle() alone would leave queued; the sleep gives the player's thread real time too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /**
     * The card's button plays the episode through the service's session, from the first tap, and
     * pauses it; the mini player shows it; a tap on the card opens the player screen on it, whose
     * seek bar moves it; the other card's button then plays the other episode.
     */
    @Config(shadows = [ShadowLinkedMediaSession::class, ShadowLinkedMediaController::class, ShadowLinkedTransportControls::class])
    @Test
    fun theCardsPlayTheirEpisodesPauseAndOpenThePlayerThatSeeks() {
        // Episode 202 gets the same audio as 201 so both can play; the missing-audio test leaves
        // it unwritten.
        File(data, "audio/202.mp3").writeBytes(File(data, "audio/201.mp3").readBytes())
        val (activity, list) = homeWithEpisodes()
        val card = cardOf(list, "Tide times")
        fun state() = MediaControllerCompat.getMediaController(activity).playbackState

        // The first tap must start playback at once; the same button's second tap pauses.
        card.findViewById<View>(R.id.podcast_media_button).performClick()
        playUntil { state()?.state == PlaybackStateCompat.STATE_PLAYING }
        assertEquals(state().toString(), PlaybackStateCompat.STATE_PLAYING, state()?.state)
        AppLauncher.settleUntil { activity.findViewById<TextView>(R.id.podcasts_mini_player_title)?.text == "Tide times" }
        assertTrue(texts(activity.findViewById(R.id.main_mini_player)).toString(), "Tide times" in texts(activity.findViewById(R.id.main_mini_player)))

        card.findViewById<View>(R.id.podcast_media_button).performClick()
        AppLauncher.settleUntil { state()?.state == PlaybackStateCompat.STATE_PAUSED }
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state()?.state)

        card.performClick()
        AppLauncher.settle(5)
        // Robolectric records the card's start of PodcastPlayerActivity; the screen is built from
        // that intent.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(PodcastPlayerActivity::class.java.name, opened.component?.className)
        val player = Robolectric.buildActivity(PodcastPlayerActivity::class.java, opened).setup().get()
        // Both the title and the player's media controller are awaited, since the seek goes
        // through that controller.
        AppLauncher.settleUntil { "Tide times" in texts(player.window.decorView) && MediaControllerCompat.getMediaController(player) != null }
        assertTrue(texts(player.window.decorView).toString(), "Tide times" in texts(player.window.decorView))
        assertTrue(texts(player.window.decorView).toString(), "May 1, 2024" in texts(player.window.decorView))
        val seekBar = player.findViewById<SeekBar>(R.id.activity_podcast_player_seekbar)
        // The bar's max grows once the duration is known, so 1500 must lie within it before it is
        // set.
        AppLauncher.settleUntil { seekBar.max > 1500 }
        seekBar.progress = 1500
        // The seek is triggered through the listener's stop-tracking callback, as at the end of a
        // drag.
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        AppLauncher.settleUntil { state()?.position == 1500L }
        assertEquals(1500L, state()?.position)
        // Seeking while paused moves the position to 1500 ms but leaves the episode paused.
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state()?.state)

        // The other card's button switches the session to episode 202; the mini player must then
        // show its title while playing.
        cardOf(list, "Ferry talk").findViewById<View>(R.id.podcast_media_button).performClick()
        val mini = activity.findViewById<TextView>(R.id.podcasts_mini_player_title)
        playUntil { state()?.state == PlaybackStateCompat.STATE_PLAYING && mini.text == "Ferry talk" }
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state()?.state)
        assertEquals("Ferry talk", mini.text)
    }

    /** While one episode plays, the other card's button plays the other episode. */
    @Config(shadows = [ShadowLinkedMediaSession::class, ShadowLinkedMediaController::class, ShadowLinkedTransportControls::class])
    @Test
    fun anotherCardsButtonWhilePlayingPlaysItsEpisode() {
        File(data, "audio/202.mp3").writeBytes(File(data, "audio/201.mp3").readBytes())
        val (activity, list) = homeWithEpisodes()
        fun state() = MediaControllerCompat.getMediaController(activity).playbackState?.state

        cardOf(list, "Tide times").findViewById<View>(R.id.podcast_media_button).performClick()
        playUntil { state() == PlaybackStateCompat.STATE_PLAYING }
        cardOf(list, "Ferry talk").findViewById<View>(R.id.podcast_media_button).performClick()
        val mini = activity.findViewById<TextView>(R.id.podcasts_mini_player_title)
        // Both conditions are awaited together, since the state can still read PLAYING from the
        // first episode before the switch shows.
        playUntil { state() == PlaybackStateCompat.STATE_PLAYING && mini.text == "Ferry talk" }
        assertEquals("Ferry talk", mini.text)
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state())
    }

    /** The second episode's audio is missing: the session reports the error and the list tells the user. */
    @Config(shadows = [ShadowLinkedMediaSession::class, ShadowLinkedMediaController::class, ShadowLinkedTransportControls::class])
    @Test
    fun anEpisodeWhoseAudioIsMissingShowsThePlayerError() {
        val (activity, list) = homeWithEpisodes()
        val card = cardOf(list, "Ferry talk")
        // Lets pending list work finish before the button is tapped.
        AppLauncher.settle(10)
        card.findViewById<View>(R.id.podcast_media_button).performClick()
        // The message comes from the app's string resources, so the check holds whatever the
        // wording.
        val message = activity.getString(R.string.podcast_player_error)
        // audio/202.mp3 is never written in this test, so playback of Ferry talk fails; playUntil
        // allows up to 10 seconds for the error to show.
        playUntil { message in texts(activity.window.decorView) }
        assertEquals(PlaybackStateCompat.STATE_ERROR, MediaControllerCompat.getMediaController(activity).playbackState?.state)
        assertTrue(texts(activity.window.decorView).toString(), message in texts(activity.window.decorView))
    }
}
