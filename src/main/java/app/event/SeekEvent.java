/*
 * Carries one double position for a player, read by getPosition; no range or unit is enforced.
 */
package app.event;

import androidx.annotation.NonNull;

import player.Player;

public class SeekEvent extends PlayerEvent {
    private final double position;

    public SeekEvent(@NonNull Player player, double position) {
        super(player);
        this.position = position;
    }

    public double getPosition() {
        return position;
    }
}
