package player

import app.event.PlayerEvent
import com.jwplayer.pub.api.configuration.PlayerConfig

/**
 * Raised once the player has been set up; SetupEventDispatcher delivers it to SetupListeners.
 * It carries the config the player was set up with, when the sender has one.
 */
class SetupEvent(player: Player, @JvmField val playerConfig: PlayerConfig? = null) : PlayerEvent(player)
