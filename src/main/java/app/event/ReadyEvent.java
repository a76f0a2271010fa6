package app.event;

import androidx.annotation.NonNull;

import player.Player;

/**
 * Marker event that carries only the player.
 */
public class ReadyEvent extends PlayerEvent {
    public ReadyEvent(@NonNull Player player) {
        super(player);
    }
}
