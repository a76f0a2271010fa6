package player

import android.content.Context
import android.graphics.Bitmap
import android.widget.FrameLayout
import tv.teads.sdk.core.model.VideoAsset

/**
 * The end screen of a Teads video ad, laid over the video: it keeps where it gets the frame it
 * shows ([bitmapProvider]), its [settings] and the [callbacks] it tells when the ad completes or
 * is closed. It is hidden until shown.
 */
internal class EndscreenView(
    context: Context,
    val bitmapProvider: BitmapProvider,
    val settings: VideoAsset.EndScreenSettings,
    val callbacks: Callbacks
) : FrameLayout(context) {

    init {
        visibility = GONE
    }

    /** Gives the end screen a frame to show, e.g. the video's current frame. */
    interface BitmapProvider {
        fun provide(): Bitmap
    }

    /** Told when the end screen completes the ad or closes it. */
    interface Callbacks {
        fun onComplete()

        fun onClose()
    }
}
