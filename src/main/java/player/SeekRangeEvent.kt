package player

import app.event.PlayerEvent
import app.model.SeekRange

/**
 * Raised when the seekable range of the current item changes; SeekEventDispatcher delivers it to
 * SeekRangeListeners.
 */
class SeekRangeEvent(player: Player, val range: SeekRange) : PlayerEvent(player)
