package app.playback

/**
 * The engine of the player's current media provider: where playback is and how long the media
 * is, in milliseconds.
 */
interface PlaybackEngine {
    val position: Long
    val duration: Long
}
