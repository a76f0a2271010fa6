package tv.teads.sdk.engine.bridges

/**
 * Stand-in for the Teads SDK (not served): the bridge through which the ad engine drives a video
 * player. Only the player-control side the app implements is here.
 */
class PlayerBridge {

    /** The commands the engine sends to a player. */
    interface PlayerControl {
        fun play()

        fun pause()

        fun mute()

        fun unmute()

        fun reset()
    }
}
