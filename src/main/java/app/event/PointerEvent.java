/*
 * Carries an x and y coordinate pair as doubles for a player; the unit and origin are whatever the
 * caller used.
 */
package app.event;

import androidx.annotation.NonNull;

import player.Player;

public class PointerEvent extends PlayerEvent {
    private final double x;
    private final double y;

    public PointerEvent(@NonNull Player player, double x, double y) {
        super(player);
        this.x = x;
        this.y = y;
    }

    public double getY() {
        return this.y;
    }

    public double getX() {
        return this.x;
    }
}
