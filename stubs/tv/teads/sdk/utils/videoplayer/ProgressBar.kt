package tv.teads.sdk.utils.videoplayer

import android.content.Context
import android.view.View

/**
 * Stand-in for the Teads SDK video progress bar (not served): an overlay view that keeps the
 * playback position it is told and can be shown or hidden. It draws nothing.
 */
class ProgressBar(context: Context) : View(context) {

    /** The last playback position it was told, in milliseconds. */
    var progressMillis: Long = 0L
        private set

    fun updateProgress(millis: Long) {
        progressMillis = millis
        invalidate()
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }
}
