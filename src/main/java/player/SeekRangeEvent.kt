package player

import app.event.PlayerEvent

/**
 * Raised when the seekable range of the current item changes; SeekEventDispatcher delivers it to
 * SeekRangeListeners.
 */
class SeekRangeEvent(player: Player) : PlayerEvent(player)
