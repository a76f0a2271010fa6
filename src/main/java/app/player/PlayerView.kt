/*
 * Display operations PlayerPresenter calls to show episode details, art, duration, progress and
 * playback state. hostActivity supplies the activity the media controller is attached to.
 */
package app.player

import android.app.Activity
import android.graphics.Bitmap

interface PlayerView {
    fun showDetails(title: CharSequence?, subtitle: CharSequence?, date: String?)
    fun setControlsEnabled(enabled: Boolean)
    fun hostActivity(): Activity
    fun showNoSession()
    fun showArt(artUrl: String?, bitmap: Bitmap?)
    fun showDuration(max: Int, maxString: String?)
    fun showStopped()
    fun showProgress(progress: Int)
    fun showPaused()
    fun showPlaying()
    fun showError(message: String?)
    fun showBuffering()
    fun setSkipPreviousEnabled(enabled: Boolean)
    fun setSkipNextEnabled(enabled: Boolean)
}
