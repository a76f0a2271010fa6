/*
 * A marker event holding only its player; it adds no fields.
 */
package app.event;

import androidx.annotation.NonNull;

import player.Player;

public class PauseEvent extends PlayerEvent {
    public PauseEvent(@NonNull Player player) {
        super(player);
    }
}
