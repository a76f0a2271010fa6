/*
 * Carries the player and one required message string, stored once with no accessor here.
 */
package app.event;

import androidx.annotation.NonNull;

import player.Player;

public class MessageEvent extends PlayerEvent {
    private final String message;

    public MessageEvent(@NonNull Player player, @NonNull String message) {
        super(player);
        this.message = message;
    }
}
