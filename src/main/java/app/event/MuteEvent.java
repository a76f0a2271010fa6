/*
 * Carries one boolean mute state for a player, readable with isMuted; nothing else is stored.
 */
package app.event;

import androidx.annotation.NonNull;

import player.Player;

public class MuteEvent extends PlayerEvent {
    private final boolean muted;

    public MuteEvent(@NonNull Player player, boolean muted) {
        super(player);
        this.muted = muted;
    }

    public boolean isMuted() {
        return this.muted;
    }
}
