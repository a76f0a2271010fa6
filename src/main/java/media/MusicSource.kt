package media

import android.support.v4.media.MediaMetadataCompat

/**
 * Interface used by [MusicProvider] for a source of media content.
 */
interface MusicSource {
    /**
     * The operator lets a source be walked with a plain for loop, as retrieveMedia does.
     */
    operator fun iterator(): Iterator<MediaMetadataCompat>
}
