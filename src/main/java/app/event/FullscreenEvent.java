/*
 * Carries a single fullscreen flag for a player, read back with isFullscreen; nothing else is
 * stored.
 */
package app.event;

import androidx.annotation.NonNull;

import player.Player;

public class FullscreenEvent extends PlayerEvent {
    private final boolean fullscreen;

    public FullscreenEvent(@NonNull Player player, boolean fullscreen) {
        super(player);
        this.fullscreen = fullscreen;
    }

    public boolean isFullscreen() {
        return this.fullscreen;
    }
}
