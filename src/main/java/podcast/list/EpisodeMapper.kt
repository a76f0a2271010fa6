package podcast.list

import android.support.v4.media.MediaMetadataCompat
import model.Episode
import podcast.list.item.PodcastListItem

/**
 * Maps an episode both to a list row and to MediaMetadataCompat for the media session.
 */
interface EpisodeMapper {

    /**
     * Converts an [Episode] instance to a [PodcastListItem] representation.
     */
    fun toListItem(episode: Episode, mediaStatus: Int): PodcastListItem

    /**
     * Converts an [Episode] instance to a [MediaMetadataCompat] representation.
     */
    fun toMediaMetadata(episode: Episode): MediaMetadataCompat
}
