package player

import app.event.EventListener

/**
 * Receives the SETUP event of SetupEventDispatcher.
 */
interface SetupListener : EventListener {
    fun onSetup(setupEvent: SetupEvent)
}
