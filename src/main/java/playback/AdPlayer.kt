package playback

import android.graphics.Bitmap
import android.view.ViewGroup
import tv.teads.sdk.renderer.MediaView

/** The video player of an ad. */
interface AdPlayer {
    fun prepare()
    fun load()
    fun attach(adView: ViewGroup, mediaView: MediaView)
    fun play()
    fun pause()
    fun stop()
    fun reset()
    fun setVolume(volume: Float)
    fun isMuted(): Boolean

    /** The frame on screen now (blank before the first frame). */
    fun getCurrentFrame(): Bitmap
}
