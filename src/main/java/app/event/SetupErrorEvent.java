/*
 * Setup failure carrying a message and a code; unlike CaptionEvent's integer code, the code here
 * is a required string.
 */
package app.event;

import androidx.annotation.NonNull;

import player.Player;

/**
 * This event is dispatched if setup fails.
 *
 */
public class SetupErrorEvent extends PlayerEvent {
    private final String message;
    private final String code;

    public SetupErrorEvent(@NonNull Player player, @NonNull String message, @NonNull String code) {
        super(player);
        this.message = message;
        this.code = code;
    }
}
