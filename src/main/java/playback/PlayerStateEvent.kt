package playback

/** The ad player's playback state changed to [state]. */
class PlayerStateEvent(val state: State) {

    /** The playback states, with ExoPlayer's codes. */
    enum class State(val code: Int) {
        IDLE(1),
        BUFFERING(2),
        READY(3),
        ENDED(4);

        companion object {
            fun of(code: Int): State = values().first { it.code == code }
        }
    }
}
