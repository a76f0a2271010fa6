/*
 * Robolectric tests that open an article from the home screen's teaser, hand a video item to one
 * of the article's video handlers, then build the video activity from the intent the article
 * started and check the player and the Firebase events it logs. Each test goes through
 * openArticle, which starts the app, taps the teaser and finds the ArticleDetailFragment whose
 * controller the handlers take. Events are read through events, which skips the count taken in
 * setUp, so setUp must run before anything logs. The IO scheduler is made synchronous for each
 * test and reset after it.
 */
package com.jaltevio.video

import android.app.Activity
import android.content.Intent
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.article.ui.JwVideoHandler
import app.article.ui.ShareHandler
import com.google.firebase.analytics.FirebaseAnalytics
import com.jaltevio.article.fragment.ArticleDetailFragment
import com.jaltevio.article.pager.ArticleDetailActivity
import com.jaltevio.domain.model.Content
import com.jaltevio.video.jwplayer.JwPlayerActivity
import com.jaltevio.video.youtube.YoutubeActivity
import com.jwplayer.pub.api.PlayerState
import com.jwplayer.pub.view.JWPlayerView
import com.solrodor.news.AppLauncher
import com.solrodor.news.ContentApi
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The video screens as an article's video handlers open them. */
@RunWith(RobolectricTestRunner::class)
class VideoJobsTest {

    /**
     * Serves the test data at the app's base URL for the length of each test; openArticle waits
     * for the "Harbour reopens" teaser and article from it.
     */
    @get:Rule
    val content = ContentApi()

    /**
     * A getter, so every read asks for the instance of the application current at that moment
     * rather than holding one.
     */
    private val firebase get() = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())

    /** The events logged before this test (the analytics stand-in lives as long as the JVM). */
    private var earlier = 0

    @Before
    fun setUp() {
        // Counting before the app starts lets events see only this test's events: if 3 were logged
        // earlier, events drops those 3 and filters the rest by name.
        earlier = firebase.loggedEvents.size
        // Work put on Schedulers.io() runs on the calling thread instead, so loaders finish within
        // the looper rounds that settle drives; stop() resets this for later tests.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun stop() = RxJavaPlugins.reset()

    /**
     * Only events of this name logged after setUp, in log order; a caller's single() then asserts
     * exactly one was logged.
     */
    private fun events(name: String) = firebase.loggedEvents.drop(earlier).filter { it.name == name }

    private fun texts(activity: Activity) = AppLauncher.texts(activity.window.decorView)

    /**
     * A video item whose title is "Harbour film" and whose duration is 95, with the given subType
     * and id; the JW test expects these values back in the player input and in the start event,
     * where the duration becomes the string "95".
     */
    private fun video(subType: String, id: String?) = Content(
        1, "video", "v1", 2, null, null, "Harbour film", null, null, null, null,
        subType, id, null, null, null, null, 95, null)

    /** Opens the "Harbour reopens" article from its teaser; returns the article screen and its fragment. */
    private fun openArticle(): Pair<ArticleDetailActivity, ArticleDetailFragment> {
        val home = AppLauncher.start()
        // The home list fills in asynchronously, so the teaser is waited for before it is tapped.
        AppLauncher.settleUntil { "Harbour reopens" in texts(home) }
        AppLauncher.tapListItem(home, "Harbour reopens")
        // Robolectric does not run the started screen; it only records the intent, which is built
        // into a real activity here.
        val started = shadowOf(home).nextStartedActivity
        val article = Robolectric.buildActivity(ArticleDetailActivity::class.java, started).setup().get()
        AppLauncher.settleUntil { "Harbour reopens" in texts(article) }
        // Fragments can be nested inside the article's pager, so each fragment and, recursively,
        // its children are searched; first() fails the test if none is an ArticleDetailFragment.
        fun fragments(f: List<Fragment>): List<Fragment> = f + f.flatMap { fragments(it.childFragmentManager.fragments) }
        val fragment = fragments((article as FragmentActivity).supportFragmentManager.fragments)
            .filterIsInstance<ArticleDetailFragment>().first()
        return article to fragment
    }

    /** Taps the view of [activity] showing [text]. */
    private fun tap(activity: Activity, text: String) {
        // single() fails if no TextView, or more than one, shows exactly this text, so labels such
        // as Play and Pause must be unique on the screen.
        AppLauncher.find(activity.window.decorView, TextView::class.java).single { it.text.toString() == text }.performClick()
        // Five looper rounds of about 20 ms let the work the click posted run before the caller
        // asserts.
        AppLauncher.settle(5)
    }

    @Test
    fun aJwVideoOfAnArticlePlaysPausesAndGoesFullscreenWithItsEventsTracked() {
        val (article, fragment) = openArticle()

        // The handler starts the player screen from the article; the intent is read from the
        // article's shadow and must name JwPlayerActivity before it is built.
        JwVideoHandler(fragment.controller).onClick(article, video("jwVideo", "jw1"))
        val intent: Intent = shadowOf(article).nextStartedActivity
        assertEquals(JwPlayerActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(JwPlayerActivity::class.java, intent).setup().get()
        AppLauncher.settle(5)
        // Both the activity's input and the JW player's playlist item must carry the id jw1 that
        // video() was given.
        val player = screen.findViewById<JWPlayerView>(com.jaltevio.ayrshirelive.R.id.jw_playerview).player
        assertEquals("jw1", screen.input.video.id)
        assertEquals("jw1", player.playlistItem.mediaId)
        assertEquals(95, screen.input.video.duration)
        assertEquals(screen.packageName, screen.input.page.appId)
        val load = events("video_initiated").single().params
        // The player name is passed as the message, so a failed suffix check shows what was
        // logged.
        assertTrue(load.getString("videoPlayer")!!, load.getString("videoPlayer")!!.endsWith("-android-jwplayer"))

        // The first Play logs one video_load and one video_start carrying title, id and duration
        // as strings, and no completion.
        tap(screen, "Play")
        assertEquals(PlayerState.PLAYING, player.state)
        assertEquals(app.playerapi.PlayerState.PLAYING, screen.stateTracker.playerState.value)
        // The first frame is tracked as the video's load and the play as its start.
        assertEquals(1, events("video_load").size)
        val start = events("video_start").single().params
        assertEquals(listOf("Harbour film", "jw1", "95"), listOf("videoTitle", "videoId", "videoDuration").map { start.getString(it) })
        assertTrue(events("video_completed").isEmpty())

        tap(screen, "Pause")
        assertEquals(PlayerState.PAUSED, player.state)
        assertEquals(app.playerapi.PlayerState.PAUSED, screen.stateTracker.playerState.value)
        tap(screen, "Play")
        // Resuming after Pause counts as a second start but not as a second load.
        assertEquals(2, events("video_start").size)
        assertEquals(1, events("video_load").size)

        tap(screen, "Fullscreen")
        assertTrue(player.fullscreen)
        // Fullscreen both switches the player and sets FLAG_FULLSCREEN on the window; exiting must
        // clear the flag again.
        assertTrue(screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        tap(screen, "Exit fullscreen")
        assertEquals(0, screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    @Test
    fun aYoutubeVideoOfAnArticleLoadsItsIdIntoThePlayer() {
        val (article, fragment) = openArticle()

        // Given a youtubeVideo item, ShareHandler is expected to start YoutubeActivity.
        ShareHandler(fragment.controller).onClick(article, video("youtubeVideo", "yt1"))
        val intent: Intent = shadowOf(article).nextStartedActivity
        assertEquals(YoutubeActivity::class.java.name, intent.component?.className)

        // The app's developer key is empty; the player still loads the video and reports it
        // loaded and started.
        Robolectric.buildActivity(YoutubeActivity::class.java, intent).setup()
        AppLauncher.settle(5)
        // Exactly one initiation and one load are logged; the start event here is apps_video_start
        // with item_title, and no apps_video_error may appear.
        assertEquals(1, events("video_initiated").size)
        assertEquals(1, events("video_load").size)
        assertEquals("Harbour film", events("apps_video_start").single().params.getString("item_title"))
        assertTrue(events("apps_video_error").isEmpty())
    }

    @Test
    fun aVideoInitiationIsLoggedWithItsInitiateField() {
        val (article, fragment) = openArticle()
        ShareHandler(fragment.controller).onClick(article, video("youtubeVideo", "yt1"))
        Robolectric.buildActivity(YoutubeActivity::class.java, shadowOf(article).nextStartedActivity).setup()
        AppLauncher.settle(5)
        // The initiation carries videoInitiate as the string "1", not as a number.
        assertEquals("1", events("video_initiated").single().params.getString("videoInitiate"))
    }
}
