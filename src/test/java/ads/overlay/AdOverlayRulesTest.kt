package ads.overlay

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.adplayback.AdPlaybackState
import app.bridge.AdClickHandler
import app.event.AdClickEvent
import app.event.AdEvent
import app.event.EventListener
import app.event.EventType
import app.event.FullscreenEvent
import app.event.ItemEvent
import app.event.MediaItemEvent
import app.event.PlayerEvent
import app.event.TimeEvent2
import app.events2.AdEventDispatcher
import app.events2.ControlsEventDispatcher
import app.events2.FullscreenEventDispatcher
import app.events2.ListenerRegistry
import app.eventtypes.AdEventType
import app.eventtypes.ControlsEventType
import app.media.MediaSource
import app.player.provider.ExecutorHolder
import app.player.provider.JsExecutor
import app.playerapi.PlayerApi
import app.script.ScriptCallback
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jwplayer.pub.api.configuration.UiConfig
import com.jwplayer.pub.api.configuration.ads.VmapAdvertisingConfig
import com.jwplayer.pub.api.media.ads.AdClient
import com.jwplayer.pub.api.media.playlists.ExternalMetadata
import com.jwplayer.ui.views.ControlsContainerView
import fullscreen.ParentKey
import media.MediaInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import player.Player

/** The ad overlay over the player: what each ad event shows and where its buttons go. */
@RunWith(RobolectricTestRunner::class)
class AdOverlayRulesTest {

    private val player = object : Player {}
    private val handler = Handler(Looper.getMainLooper())
    private val ads = AdEventDispatcher(handler)
    private val fullscreenEvents = FullscreenEventDispatcher(handler)
    private val controlsEvents = ControlsEventDispatcher(handler)
    private val context = RuntimeEnvironment.getApplication()
    private val controls = ControlsContainerView(context)
    private val scripts = mutableListOf<String>()
    private val fullscreenRequests = mutableListOf<Boolean>()
    private val playback = AdPlaybackState()
    private val clicks = AdClickHandler()
    private val playerApi = object : PlayerApi {
        override fun getConfig() = PlayerConfig(false, "uniform", doubleArrayOf(1.0), -10, UiConfig(true), true, true)
        override fun addEventListener(eventType: EventType, eventListener: EventListener) = false
        override fun removeEventListener(eventType: EventType, eventListener: EventListener) = false
        override fun setFullscreen(fullscreen: Boolean, notify: Boolean) {}
        override fun isConfigured() = true
        override fun setConfig(config: PlayerConfig) {}
        override fun setExternalMetadata(list: List<ExternalMetadata>?) {}
    }

    @Suppress("UNCHECKED_CAST")
    private fun presenter(config: VmapAdvertisingConfig) = AdOverlayPresenter(config, FrameLayout(context), controls,
        object : ParentKey {
            override fun setFullscreen(isFullscreen: Boolean) {
                fullscreenRequests += isFullscreen
            }
        }, ads, fullscreenEvents as ListenerRegistry<app.eventtypes.FullscreenEvent>, controlsEvents, playerApi,
        playback, ExecutorHolder(object : JsExecutor() {
            override fun execute(js: String, wrapInPlayerInstance: Boolean, logOutput: Boolean, vararg callbacks: ScriptCallback) {
                scripts += js
            }
        }), clicks)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun post(type: AdEventType, event: PlayerEvent) {
        ads.postEvent(type, event)
        idle()
    }

    private val source = object : ads.AdSource {}

    private fun impression(link: String?, podPosition: Int, podLength: Int) = ItemEvent(
        player, source, null, null, null, link, AdClient.VAST, "description", null, null, "title",
        null, null, null, null, null, null, null, null, null, null, null, podLength, podPosition, null, null)

    private fun meta(skipOffset: Int) = MediaItemEvent(player, AdClient.VAST, "", "", "", null, null, source, 0, 0, 0,
        null, skipOffset, null, null, null, null, null, null, null, 0, null, null, null, null, object : MediaInfo {},
        false, null, null, null, ArrayList(), null, null, "", null, null)

    private fun time(position: Double) = TimeEvent2(player, object : MediaSource {}, null, position, 15.0, 0, "ad")

    @Test
    fun anAdBreakTakesTheControlsPlaceCountsDownUnlocksSkipAtTheOffsetAndGivesThemBackAtItsEnd() {
        val overlay = presenter(VmapAdvertisingConfig(null, "Skip in xx", "Skip now", null)).adOverlayView
        controls.visibility = View.VISIBLE

        post(AdEventType.AD_BREAK_START, AdClickEvent(player, source, AdClient.VAST))
        assertEquals(View.GONE, controls.visibility)
        assertEquals(View.VISIBLE, overlay.visibility)
        assertEquals("Loading ad", overlay.titleView.text.toString())

        // Second ad of three, with a click-through link; skippable after 5 s.
        post(AdEventType.AD_IMPRESSION, impression("https://ads.test/click", 2, 3))
        assertEquals(View.VISIBLE, overlay.descriptionView.visibility)
        post(AdEventType.AD_META, meta(5))
        post(AdEventType.AD_TIME, time(4.6))
        assertEquals("Ad 2 of 3This ad will end in 10 seconds", overlay.titleView.text.toString())
        assertEquals("Skip in 1", overlay.skipButton.text.toString())
        assertFalse(overlay.skipButton.isEnabled)
        assertEquals(4600, overlay.progressBar.progress)
        assertEquals(15000, overlay.progressBar.max)

        post(AdEventType.AD_TIME, time(5.0))
        assertEquals("Skip now", overlay.skipButton.text.toString())
        assertTrue(overlay.skipButton.performClick())
        overlay.descriptionView.performClick()
        assertEquals(listOf("playerInstance.skipAd();"), scripts)
        assertEquals(1, clicks.clicks)

        post(AdEventType.AD_BREAK_END, AdEvent(player, source, AdClient.VAST))
        assertEquals(View.GONE, overlay.visibility)
        assertEquals(View.VISIBLE, controls.visibility)
        assertEquals("", overlay.titleView.text.toString())
    }

    @Test
    fun podTextsFollowTheConfigAndTheButtonsDriveTheAdAndTheFullscreenHandler() {
        val presenter = presenter(VmapAdvertisingConfig("ends in xx s", null, null, "[__AD_POD_CURRENT__/__AD_POD_LENGTH__] "))
        val overlay = presenter.adOverlayView
        post(AdEventType.AD_BREAK_START, AdClickEvent(player, source, AdClient.VAST))
        post(AdEventType.AD_IMPRESSION, impression(null, 1, 2))
        post(AdEventType.AD_META, meta(0))
        post(AdEventType.AD_TIME, time(3.0))
        assertEquals("[1/2] ends in 12 s", overlay.titleView.text.toString())
        assertEquals(View.GONE, overlay.descriptionView.visibility)
        // A single-ad pod shows the countdown alone.
        post(AdEventType.AD_IMPRESSION, impression(null, 1, 1))
        post(AdEventType.AD_TIME, time(3.0))
        assertEquals("ends in 12 s", overlay.titleView.text.toString())

        // The controls shown over the ad bring the overlay's buttons; the skip button only with
        // a skip offset. Hidden controls hide the overlay.
        controlsEvents.postEvent(ControlsEventType.CONTROLS, FullscreenEvent(player, true))
        idle()
        assertEquals(View.VISIBLE, overlay.visibility)
        assertEquals(View.VISIBLE, overlay.playPauseButton.visibility)
        assertEquals(View.GONE, overlay.skipButton.visibility)
        controlsEvents.postEvent(ControlsEventType.CONTROLS, FullscreenEvent(player, false))
        idle()
        assertEquals(View.GONE, overlay.visibility)

        // Play/pause toggles the ad's playback; the fullscreen button asks for the opposite of the
        // player's last fullscreen state.
        overlay.playPauseButton.performClick()
        assertTrue(playback.isPaused)
        overlay.playPauseButton.performClick()
        assertTrue(playback.isPlaying)
        overlay.fullscreenButton.performClick()
        fullscreenEvents.postEvent(app.eventtypes.FullscreenEvent.FULLSCREEN, FullscreenEvent(player, true))
        idle()
        overlay.fullscreenButton.performClick()
        assertEquals(listOf(true, false), fullscreenRequests)
    }
}
