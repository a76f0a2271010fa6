/*
 * Carries the player and one visibility flag, fixed at construction and read back through
 * getVisible.
 */
package app.event;

import androidx.annotation.NonNull;

import player.Player;

public class ControlsVisibleEvent extends PlayerEvent {
    private final boolean visible;

    public ControlsVisibleEvent(@NonNull Player player, boolean visible) {
        super(player);
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }
}
