package tv.teads.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Stand-in for the Teads SDK (not served): an in-read placement. It keeps its placement id and its
 * settings, and answers each ad request with no fill: the listener's
 * [InReadAdListener.onFailToReceiveAd] is called on the main thread.
 */
class InReadAdPlacement internal constructor(
    val context: Context,
    val placementId: Int,
    val settings: AdPlacementSettings,
) {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun requestAd(requestSettings: AdRequestSettings, listener: InReadAdListener) {
        mainHandler.post { listener.onFailToReceiveAd(NO_FILL) }
    }

    companion object {
        const val NO_FILL = "No fill: the Teads SDK is not available in this build"
    }
}
