package app.source

import player.Player

/**
 * The player as seen by the metadata components (cues, EMSG): they are attached to it and raise
 * their events on its behalf.
 */
interface MessageSource : Player {
    interface Listener {
        fun onAttach(source: MessageSource)
    }
}
