package app.playerapi

/**
 * The player's state as the controls see it; UNSET until the first event arrives.
 */
enum class PlayerState {
    UNSET,
    IDLE,
    LOADING,
    PLAYING,
    PAUSED,
    COMPLETE,
    ERROR
}
