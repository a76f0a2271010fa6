/*
 * Holds a status message string for a player; the message has no getter here.
 */
package app.event;

import androidx.annotation.NonNull;

import player.Player;

public class StatusEvent extends PlayerEvent {
    private final String message;

    public StatusEvent(@NonNull Player player, @NonNull String message) {
        super(player);
        this.message = message;
    }
}
