package player

import app.event.EventListener

/**
 * Receives the SEEK_RANGE event of SeekEventDispatcher.
 */
interface SeekRangeListener : EventListener {
    fun onSeekRange(seekRangeEvent: SeekRangeEvent)
}
