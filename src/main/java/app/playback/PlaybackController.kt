package app.playback

/**
 * Starts playback of one entry of the current playlist.
 */
interface PlaybackController {
    fun playlistItem(index: Int)
}
