package tv.teads.sdk.core

import android.view.View
import tv.teads.sdk.engine.bridges.PlayerBridge
import tv.teads.sdk.renderer.MediaView

/**
 * Stand-in for the Teads SDK (not served): what an ad's video player reports to the ad core. It
 * keeps each report, in order, as an event name, and the player control it was handed when the
 * player got ready.
 */
class AdCoreListener {

    private val reported = mutableListOf<String>()

    /** The reports so far, oldest first. */
    val events: List<String>
        @Synchronized get() = reported.toList()

    /** The player control handed over by [f] (player ready), or null before. */
    @Volatile
    var playerControl: PlayerBridge.PlayerControl? = null
        private set

    @Synchronized
    private fun report(event: String) {
        reported.add(event)
    }

    fun a() = report("play")
    fun a(adParam: String) = report("complete $adParam")
    fun b() = report("skip")
    fun b(millis: Long) = report("seek $millis")
    fun c() = report("muted")
    fun c(millis: Long) = report("progress $millis")
    fun d(width: Int, height: Int) = report("videoSize ${width}x$height")
    fun e(mediaView: MediaView, view: View?) = report("mediaView")
    fun f() = report("click")
    fun f(control: PlayerBridge.PlayerControl) {
        playerControl = control
        report("ready")
    }
    fun g() = report("muteRequested")
    fun g(code: Int, name: String) = report("state $code $name")
    fun i() = report("unmuted")
    fun j() = report("detach")
    fun k() = report("pause")
    fun l() = report("end")
    fun m() = report("ended")
    fun n() = report("unmuteRequested")
}
