/*
 * Assembles a controls manager by hand from the player's event dispatchers, a visibility
 * controller and a script executor that does nothing. It then checks when the control bar and
 * centre controls hide. The player's web events are parsed and posted to the player dispatcher,
 * which the visibility controller shares with the playlist, ad and cast dispatchers. The test
 * moves the main looper's clock with idle and idleFor, so each hide delay is measured in simulated
 * milliseconds. It steps through playing, paused, dragging and cast states in order, each starting
 * from the visibility the last one left.
 */
package com.jaltevio.video

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.accessibility.AccessibilityManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import app.cue.Cue
import app.event.ControlsEvent
import app.event.parser.PlaybackEventParser
import app.events2.AdEventDispatcher
import app.events2.AudioEventDispatcher
import app.events2.BufferEventDispatcher
import app.events2.CaptionEventDispatcher
import app.events2.CastEventDispatcher
import app.events2.ControlsEventDispatcher
import app.events2.FullscreenEventDispatcher
import app.events2.PlayerEventDispatcher
import app.events2.PlaylistEventDispatcher
import app.events2.QualityEventDispatcher
import app.events2.SeekEventDispatcher
import app.events2.SeekEventDispatcher2
import app.events2.SetupEventDispatcher
import app.events2.ViewableEventDispatcher
import app.events2.VolumeEventDispatcher
import app.eventtypes.CastEventType
import app.eventtypes.PlayerEvent
import app.fennemex.PlaylistItemController
import app.player.provider.ExecutorHolder
import app.player.provider.JsExecutor
import app.player.ui.BaseViewModel
import app.player.ui.ControlsViewModel
import app.player.ui.PlayerViewModel
import app.player2.PlayerStateTracker
import app.script.ScriptCallback
import app.thumbnails.ThumbnailManager
import com.google.android.gms.cast.framework.SessionManager
import com.jwplayer.pub.api.JWPlayer
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jwplayer.pub.api.configuration.UiConfig
import com.jwplayer.ui.ControlsManager
import com.jwplayer.ui.UiVisibilityController
import com.longtailvideo.jwplayer.core.c_2
import dispatchers.EventDispatchers
import java.time.Duration
import labels.LabelProvider
import model.PlayerScreen
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import playback.AutoplayPolicy
import playlist.PlaylistState

/** The controls' auto-hide, on the controls the controls manager builds for a player. */
@RunWith(RobolectricTestRunner::class)
class ControlsRulesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val handler = Handler(Looper.getMainLooper())
    private val playlistEvents = PlaylistEventDispatcher(handler)
    private val adEvents = AdEventDispatcher(handler)
    /**
     * The player dispatcher is given the playlist and ad dispatchers; the same instances go to the
     * visibility controller and the manager, so all of them see one stream of events.
     */
    private val playerEvents = PlayerEventDispatcher(handler, playlistEvents, adEvents)
    private val setupEvents = SetupEventDispatcher(handler)
    private val castEvents = CastEventDispatcher(handler)
    /**
     * The manager and the web event listener below are both tied to this one player, so play and
     * pause reach the controls through it.
     */
    private val player = JWPlayer()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Advances the looper's clock by the given time and runs everything that falls due, which
     * tests the hide delays without real waiting.
     */
    private fun millis(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun controlsHideAfterTwoSecondsOnlyWhilePlayingAndUnheld() {
        // The player's reports reach the playback dispatcher as JwPlayerActivity passes them on.
        val parser = PlaybackEventParser()
        // Web event names are matched to PlayerEvent constants by dropping underscores and
        // ignoring case, so a constant named FIRST_FRAME would match firstFrame. Unknown names,
        // and payloads the parser returns null for, are dropped.
        player.setWebEventListener { name, json ->
            PlayerEvent.values().firstOrNull { it.name.replace("_", "").equals(name, ignoreCase = true) }?.let { type ->
                parser.parse(type, JSONObject(json))?.let { playerEvents.postEvent(type, it) }
            }
        }
        // A bare lifecycle owner; nothing here moves its registry past its initial state.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle() = registry
        }
        val visibility = UiVisibilityController(owner.lifecycle, handler, playerEvents, playlistEvents, adEvents,
            castEvents, app.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager)
        // Every script sent to this executor is ignored, so the playlist controller and executor
        // holder built on it do nothing.
        val webView = object : JsExecutor() {
            override fun execute(js: String, wrapInPlayerInstance: Boolean, logOutput: Boolean, vararg callbacks: ScriptCallback) {}
        }
        // The bundle reuses the shared setup, player, playlist, ad and cast dispatchers; the other
        // dispatchers are new instances.
        val dispatchers = EventDispatchers(ControlsEventDispatcher(handler), setupEvents, playerEvents, playlistEvents,
            SeekEventDispatcher2(handler, playlistEvents, adEvents), ViewableEventDispatcher(handler), adEvents,
            FullscreenEventDispatcher(handler), castEvents, CaptionEventDispatcher(handler), QualityEventDispatcher(handler),
            AudioEventDispatcher(handler), VolumeEventDispatcher(handler), BufferEventDispatcher(handler))
        // The same config goes to the manager's player wrapper and, below, to updateConfig.
        val config = PlayerConfig(false, "uniform", doubleArrayOf(), -10, UiConfig(true), true, true)
        val manager = ControlsManager(LabelProvider("Up Next", "Next up in %d"),
            PlayerStateTracker(setupEvents, playerEvents, playlistEvents, adEvents), AutoplayPolicy(), dispatchers,
            dispatchers, c_2(player, config), handler, visibility, ArrayList<BaseViewModel>(),
            ThumbnailManager(app, playlistEvents), null, SessionManager(),
            SeekEventDispatcher(handler),
            PlaylistState(MutableLiveData("Chapters"), MutableLiveData(false), MutableLiveData(emptyList<Cue>())),
            PlaylistItemController(webView), { }, { }, ExecutorHolder(webView), { })
        // The components are read only after updateConfig and an idle, so any work it posted has
        // run.
        manager.updateConfig(config)
        idle()
        // Both casts fail if the manager keys these screens to other model types.
        val controlBar = manager.components[PlayerScreen.CONTROLBAR] as PlayerViewModel
        val centre = manager.components[PlayerScreen.CENTER_CONTROLS] as ControlsViewModel
        // Control bar first, then centre controls, so each check compares a pair in that order.
        fun shown() = listOf(controlBar.visibility.value, centre.visibility.value)

        player.play()
        idle()
        // A touch while playing brings the controls up; they go two seconds after it.
        visibility.setControlsVisible(false)
        millis(2100)
        controlBar.updateControlsVisibility()
        assertEquals(listOf(true, true), shown())
        // Timeline after the touch: at 1900 ms both are still shown, and at 2100 ms both are
        // hidden, so the hide falls between the two.
        millis(1900)
        assertEquals(listOf(true, true), shown())
        millis(200)
        assertEquals(listOf(false, false), shown())

        // Pausing brings the control bar up, and paused nothing hides it, even with a hide queued.
        player.pause()
        idle()
        val paused = shown()
        assertEquals(true, paused[0])
        // A hide is queued here, yet five seconds later the values still equal those read when
        // paused.
        visibility.restartHideTimer()
        millis(5000)
        assertEquals(paused, shown())

        // Playing again, a drag (the seek bar, or a cast connecting) holds them, even with a hide queued;
        // its end lets them go.
        player.play()
        idle()
        // Dragging is set before the timer restarts, so the queued hide finds the controls held;
        // after release they must be hidden within 2100 ms.
        visibility.setDragging(true)
        visibility.restartHideTimer()
        millis(5000)
        assertEquals(listOf(true, true), shown())
        visibility.setDragging(false)
        millis(2100)
        assertEquals(listOf(false, false), shown())

        // Controls a cast event asks to keep visible are held as in an ad break, and go when it no
        // longer asks.
        castEvents.postEvent(CastEventType.CAST, ControlsEvent(object : player.Player {}, false, true, "cast"))
        idle()
        visibility.restartHideTimer()
        millis(5000)
        assertEquals(listOf(true, true), shown())
        castEvents.postEvent(CastEventType.CAST, ControlsEvent(object : player.Player {}, false, false, "cast"))
        idle()
        // Once released, both hide within 2100 ms, as after a drag.
        millis(2100)
        assertEquals(listOf(false, false), shown())
    }
}
