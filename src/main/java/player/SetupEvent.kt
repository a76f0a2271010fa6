package player

import app.event.PlayerEvent

/**
 * Raised once the player has been set up; SetupEventDispatcher delivers it to SetupListeners.
 */
class SetupEvent(player: Player) : PlayerEvent(player)
