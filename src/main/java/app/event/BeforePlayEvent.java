package app.event;

import androidx.annotation.NonNull;

import player.Player;

/**
 * Dispatched immediately prior to the video starting its playback.
 *
 */
public class BeforePlayEvent extends PlayerEvent {
    /**
     * Carries only the player, so listeners get no extra data with this event.
     */
    public BeforePlayEvent(@NonNull Player player) {
        super(player);
    }
}
