package ads.omsdk

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.data.MetadataBundle
import app.event.AdBreakEvent
import app.event.AdStartEvent
import app.event.ItemEvent
import app.event.TimeEvent2
import app.events2.AdEventDispatcher
import app.events2.FullscreenEventDispatcher
import app.events2.SetupEventDispatcher
import app.events2.VolumeEventDispatcher
import app.eventtypes.AdEventType
import app.eventtypes.SetupEventType
import app.media.MediaSource
import com.iab.omid.library.jwplayer.adsession.AdSession
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jwplayer.pub.api.configuration.ads.OmidConfig
import com.jwplayer.pub.api.configuration.ads.VastAdvertisingConfig
import com.jwplayer.pub.api.media.ads.AdClient
import com.jwplayer.pub.api.media.ads.AdPosition
import com.longtailvideo.jwplayer.utils.lifecycle.LifecycleEventDispatcher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import player.PlaybackState
import player.Player
import player.SetupEvent

/** The OM ad session fed by the player's ad events (F.md section 8: queued events replay in order). */
@RunWith(RobolectricTestRunner::class)
class OmSessionRulesTest {

    private val player = object : Player {}
    private val handler = Handler(Looper.getMainLooper())
    private val ads = AdEventDispatcher(handler)
    private val setup = SetupEventDispatcher(handler)
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override fun getLifecycle(): Lifecycle = registry
    }

    private fun impression(vararg verifications: MetadataBundle) = ItemEvent(
        player, AdPosition.PRE, null, null, null, null, AdClient.VAST, null, null, null, "https://ads.test/vast.xml",
        null, null, null, null, null, null, null, null, null, null, null, 640, 360, verifications.toList(), null)

    private fun time(position: Double) = TimeEvent2(player, object : MediaSource {}, null, position, 30.0, 0, "ad")

    private fun post(type: AdEventType, event: app.event.PlayerEvent) {
        ads.postEvent(type, event)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun adEventsReachTheOmSessionInOrderAndEarlyOnesAreReplayedOnceItStarts() {
        val context = RuntimeEnvironment.getApplication()
        owner.registry.currentState = Lifecycle.State.RESUMED
        val lifecycle = LifecycleEventDispatcher(owner.lifecycle)
        // No error reporter: VastErrorReporter's Volley queue (BasicNetwork) names Apache HTTP
        // classes that Robolectric's SDK 35 lacks, and no rejected verification is sent here.
        OmAdSessionController(View(context), "4.0", context, ads, VolumeEventDispatcher(handler),
            FullscreenEventDispatcher(handler), setup, null, lifecycle)
        val allowed = OmidConfig(true, listOf("vendor.test"), "ref")
        setup.postEvent(SetupEventType.SETUP, SetupEvent(player, PlayerConfig.Builder().advertisingConfig(VastAdvertisingConfig(allowed)).build()))
        val verification = MetadataBundle("vendor.test", "p=1", listOf("https://ads.test/err?r=[REASON]"), "https://ads.test/verify.js")

        // First ad: its verification script joins the session; impression, start, quartiles and
        // complete go out in order and completion finishes the session.
        post(AdEventType.AD_IMPRESSION, impression(verification))
        listOf(0.0, 8.0, 15.0, 23.0).forEach { post(AdEventType.AD_TIME, time(it)) }
        post(AdEventType.AD_COMPLETE, AdStartEvent(player, AdClient.VAST, "tag", "system"))
        val first = AdSession.getSessions().last()
        assertEquals(listOf("vendor.test:https://ads.test/verify.js"), first.adSessionContext.verificationScriptResources.map { "${it.vendorKey}:${it.resourceUrl}" })
        assertEquals(listOf("sessionStart", "loaded", "impression", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "sessionFinish"), first.events)

        // Second ad: its first time updates and a pause arrive before its impression; they are
        // queued and replayed in arrival order once the new session is ready.
        post(AdEventType.AD_TIME, time(2.0))
        post(AdEventType.AD_TIME, time(9.0))
        post(AdEventType.AD_PAUSE, AdBreakEvent(player, null, PlaybackState.PLAYING, PlaybackState.PAUSED, "video"))
        post(AdEventType.AD_IMPRESSION, impression(verification))
        val second = AdSession.getSessions().last()
        assertEquals(listOf("sessionStart", "loaded", "impression", "start", "firstQuartile", "pause"), second.events)

        // The player going away ends the open session as skipped.
        owner.registry.currentState = Lifecycle.State.DESTROYED
        assertEquals(listOf("skipped", "sessionFinish"), second.events.takeLast(2))
        assertEquals(2, AdSession.getSessions().size)
    }
}
