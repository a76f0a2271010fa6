/*
 * Holds fullscreen and visibility flags plus an unannotated reason string; only visibility is
 * readable. The constructor takes fullscreen before visible.
 */
package app.event;

import androidx.annotation.NonNull;

import player.Player;

public class ControlsEvent extends PlayerEvent {
    private final String reason;
    private final boolean visible;
    private final boolean fullscreen;

    public ControlsEvent(@NonNull Player player, boolean fullscreen, boolean visible, String reason) {
        super(player);
        this.visible = visible;
        this.fullscreen = fullscreen;
        this.reason = reason;
    }

    public boolean isVisible() {
        return this.visible;
    }
}
