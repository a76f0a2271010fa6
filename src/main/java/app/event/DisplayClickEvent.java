package app.event;

import androidx.annotation.NonNull;

import player.Player;

/**
 * This event is dispatched when the video object is clicked or tapped.
 *
 */
public class DisplayClickEvent extends PlayerEvent {
    /**
     * Carries only the player, so no click position is recorded.
     */
    public DisplayClickEvent(@NonNull Player player) {
        super(player);
    }
}
