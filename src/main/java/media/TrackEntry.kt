package media

import android.support.v4.media.MediaMetadataCompat
import android.text.TextUtils

/** Holds a track's metadata; two entries are equal when their track IDs are. */
class TrackEntry(

    private val trackId: String,

    var metadata: MediaMetadataCompat

) {

    /**
     * Only trackId decides equality, so an entry's metadata can be replaced without changing its
     * equality or hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as TrackEntry

        return TextUtils.equals(trackId, other.trackId)
    }

    override fun hashCode(): Int {
        return trackId.hashCode()
    }

}
