package app.facade

import app.playback.PlayerInstance

/**
 * The player as the components that follow its current instance see it: each listener is told
 * every time the instance changes.
 */
interface PlayerFacade {
    fun addListener(listener: Listener)

    interface Listener {
        fun onPlayerChanged(player: PlayerInstance)
    }
}
