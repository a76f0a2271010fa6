package player

/**
 * State of the player as the web player reports it ("oldstate"/"newstate"); the names are the
 * upper-cased state strings, looked up with valueOf.
 */
enum class PlaybackState {
    IDLE,
    BUFFERING,
    PLAYING,
    PAUSED,
    COMPLETE,
    ERROR
}
