package tv.teads.sdk.utils.videoplayer

import android.content.Context
import android.widget.ImageButton

/**
 * Stand-in for the Teads SDK sound button (not served): a button overlay that keeps whether the
 * video is muted and says so in its content description. It has no icon of its own.
 */
class SoundButton(context: Context) : ImageButton(context) {

    var isMuted: Boolean = false
        private set

    fun setMuted(muted: Boolean) {
        isMuted = muted
        contentDescription = if (muted) "Unmute" else "Mute"
    }
}
