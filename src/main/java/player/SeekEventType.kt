package player

import app.event.EventListener
import eventtype.EventType

/**
 * Event types of the seek-range dispatcher, each with the listener interface it delivers to.
 */
enum class SeekEventType(private val listenerClass: Class<out EventListener>) : EventType {
    SEEK_RANGE(SeekRangeListener::class.java);

    override fun getListenerClass(): Class<out EventListener> = listenerClass
}
