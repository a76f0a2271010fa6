package media

import android.app.Activity
import android.support.v4.media.session.MediaControllerCompat

/**
 * True when the activity's media controller holds the media with this id. Without an activity,
 * a controller or metadata nothing is current.
 */
fun isCurrentlyPlaying(activity: Activity?, mediaId: String): Boolean {
    activity ?: return false
    val metadata = MediaControllerCompat.getMediaController(activity)?.metadata ?: return false
    return metadata.description?.mediaId == mediaId
}
