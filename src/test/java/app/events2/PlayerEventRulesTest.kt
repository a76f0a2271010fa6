/*
 * Checks that web player events, parsed from JSON by PlaybackEventParser, reach the listener
 * registered for their type through PlayerEventDispatcher. It also checks that bad state names and
 * mismatched listeners are refused. During an IMA_DAI ad break everything but errors is held back,
 * until another break starts. Delivery goes through a Handler on the main looper, so each post
 * idles that looper before anything is checked.
 */
package app.events2

import ads.AdSource
import android.os.Handler
import android.os.Looper
import app.event.AdClickEvent
import app.event.CompleteEvent
import app.event.ConfigEvent
import app.event.ErrorEvent
import app.event.PlaylistLoadEvent
import app.event.ReadyEvent
import app.event.parser.PlaybackEventParser
import app.events.AdListener2
import app.events.ConfigListener
import app.events.FullscreenListener
import app.events.PlaylistListener
import app.events.PresenterLifecycle
import app.eventtypes.AdEventType
import app.eventtypes.PlayerEvent
import com.jwplayer.pub.api.media.ads.AdClient
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The JW event layer: web-player events parsed, dispatched per type, filtered during DAI breaks. */
@RunWith(RobolectricTestRunner::class)
class PlayerEventRulesTest {

    /**
     * One main-looper handler is shared by all three dispatchers, so whatever they post runs in
     * posting order when the looper is idled.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val ads = AdEventDispatcher(handler)
    /**
     * The player dispatcher is given the ad dispatcher, whose break state decides which player
     * events it passes on.
     */
    private val dispatcher = PlayerEventDispatcher(handler, PlaylistEventDispatcher(handler), ads)
    private val parser = PlaybackEventParser()
    /**
     * Labels, in the order the listener callbacks were called.
     */
    private val heard = mutableListOf<String>()

    /**
     * Each callback appends the label of the PlayerEvent type the tests expect to reach it. PLAY
     * arrives at onConfig, PAUSE at onPlaylistLoad and FIRST_FRAME at onReady.
     */
    private val listener = object : PresenterLifecycle, AdListener2, ConfigListener, FullscreenListener, PlaylistListener {
        override fun onConfig(configEvent: ConfigEvent) { heard += "play" }
        override fun onPlaylistLoad(playlistLoadEvent: PlaylistLoadEvent) { heard += "pause" }
        override fun onError(errorEvent: ErrorEvent) { heard += "error:${errorEvent.message}:${errorEvent.code}" }
        override fun onComplete(completeEvent: CompleteEvent) { heard += "complete" }
        override fun onReady(readyEvent: ReadyEvent) { heard += "firstFrame" }
    }

    /**
     * A null from parse fails here through !!. Idling afterwards runs the delivery the dispatcher
     * posted, so heard is up to date when post returns.
     */
    private fun post(type: PlayerEvent, json: String) {
        dispatcher.postEvent(type, parser.parse(type, JSONObject(json))!!)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun eachPlaybackEventReachesTheListenerOfItsType() {
        val types = listOf(PlayerEvent.PLAY, PlayerEvent.PAUSE, PlayerEvent.ERROR, PlayerEvent.COMPLETE, PlayerEvent.FIRST_FRAME)
        // The same object is registered for all five types, since it implements each listener
        // interface they need.
        types.forEach { dispatcher.addListener(it, listener) }

        post(PlayerEvent.PLAY, """{"oldstate":"paused"}""")
        post(PlayerEvent.PAUSE, """{"oldstate":"playing"}""")
        // The error label carries the message and code from the JSON: "boom" and 2 give
        // "error:boom:2".
        post(PlayerEvent.ERROR, """{"message":"boom","code":2}""")
        post(PlayerEvent.COMPLETE, "{}")
        post(PlayerEvent.FIRST_FRAME, """{"loadTime":12}""")
        assertEquals(listOf("play", "pause", "error:boom:2", "complete", "firstFrame"), heard)

        // A state name that is no player state, and a listener of the wrong kind, are refused.
        assertThrows(IllegalArgumentException::class.java) { parser.parse(PlayerEvent.PLAY, JSONObject("""{"oldstate":"dancing"}""")) }
        // BUFFER needs a listener interface this object does not implement, so registering it
        // throws.
        assertThrows(RuntimeException::class.java) { dispatcher.addListener(PlayerEvent.BUFFER, listener) }
    }

    @Test
    fun duringAnImaDaiBreakOnlyErrorsAndWarningsGetThrough() {
        listOf(PlayerEvent.PLAY, PlayerEvent.ERROR).forEach { dispatcher.addListener(it, listener) }
        // Only the ad client differs between this break and the one below; the Player and the
        // AdSource are empty objects.
        ads.postEvent(AdEventType.AD_BREAK_START, AdClickEvent(object : player.Player {}, object : AdSource {}, AdClient.IMA_DAI))

        post(PlayerEvent.PLAY, """{"oldstate":"paused"}""")
        post(PlayerEvent.ERROR, """{"message":"ad","code":7}""")
        // PLAY was dropped during the IMA_DAI break, while ERROR got through.
        assertEquals(listOf("error:ad:7"), heard)

        // Any other break lets everything through again.
        ads.postEvent(AdEventType.AD_BREAK_START, AdClickEvent(object : player.Player {}, object : AdSource {}, AdClient.IMA))
        post(PlayerEvent.PLAY, """{"oldstate":"paused"}""")
        assertEquals(listOf("error:ad:7", "play"), heard)
    }
}
