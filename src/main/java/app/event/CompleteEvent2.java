/*
 * Completion event that carries only the player and no further data.
 */
package app.event;

import androidx.annotation.NonNull;

import player.Player;

public class CompleteEvent2 extends PlayerEvent {
    public CompleteEvent2(@NonNull Player player) {
        super(player);
    }
}
