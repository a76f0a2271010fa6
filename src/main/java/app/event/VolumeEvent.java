/*
 * Carries one double volume for a player, read by getVolume; the value is stored without range
 * checks.
 */
package app.event;

import androidx.annotation.NonNull;

import player.Player;

public class VolumeEvent extends PlayerEvent {
    private final double volume;

    public VolumeEvent(@NonNull Player player, double volume) {
        super(player);
        this.volume = volume;
    }

    public double getVolume() {
        return this.volume;
    }
}
