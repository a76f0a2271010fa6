/*
 * Base event holding its player, read by getPlayer; subclasses add payloads.
 */
package app.event;

import player.Player;

public class PlayerEvent {
    private final Player player;

    public PlayerEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return this.player;
    }
}
