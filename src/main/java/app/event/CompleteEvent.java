/*
 * A marker event carrying nothing beyond the player it concerns.
 */
package app.event;

import androidx.annotation.NonNull;

import player.Player;

public class CompleteEvent extends PlayerEvent {
    public CompleteEvent(@NonNull Player player) {
        super(player);
    }
}
