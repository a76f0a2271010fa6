/*
 * Shared event stream: emit logs each event and hands it to current collectors; with none
 * collecting, the event is dropped.
 */
package app.event2

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import logging.Logger

object EventBus {

    private val mutableEvents = MutableSharedFlow<Event>()
    val events = mutableEvents.asSharedFlow()

    suspend fun emit(event: Event) {
        Logger.sink.log("EventBus Emitting event = $event")
        mutableEvents.emit(event)
    }

}
