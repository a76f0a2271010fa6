package app.event;

import androidx.annotation.NonNull;

import player.Player;

/**
 * Marker event that carries only the player.
 */
public class ReadyEvent extends PlayerEvent {
    private double loadTime;

    public ReadyEvent(@NonNull Player player) {
        super(player);
    }

    /**
     * The first-frame form: loadTime is how long the player took to show the first frame.
     */
    public ReadyEvent(@NonNull Player player, double loadTime) {
        super(player);
        this.loadTime = loadTime;
    }
}
