/*
 * Carries one double time value for a player, read back by getTime, unchecked.
 */
package app.event;

import androidx.annotation.NonNull;

import player.Player;

public class TimeEvent extends PlayerEvent {
    private final double time;

    public TimeEvent(@NonNull Player player, double time) {
        super(player);
        this.time = time;
    }

    public double getTime() {
        return this.time;
    }
}
