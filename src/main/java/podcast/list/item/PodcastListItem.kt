package podcast.list.item

/**
 * A row of the podcast list: an episode card, or the footer that closes the list.
 */
sealed class PodcastListItem {

    /**
     * playState is 0 when the episode is not playing and 1 while it plays or buffers. position is
     * the card's index in the list.
     */
    data class PodcastItem(
        val headline: String,
        val leadText: String?,
        val tag: String,
        val imageUrl: String,
        val flag: String,
        val duration: String,
        val timestamp: String,
        val playState: Int,
        val mediaId: String,
        val position: Int,
        val title: String
    ) : PodcastListItem()

    object FooterItem : PodcastListItem()
}
