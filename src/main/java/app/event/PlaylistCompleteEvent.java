package app.event;

import androidx.annotation.NonNull;

import player.Player;

/**
 * This event is dispatched when the last item in the playlist is completed.
 *
 */
public class PlaylistCompleteEvent extends PlayerEvent {
    /**
     * Carries only the player. It does not include the finished playlist.
     */
    public PlaylistCompleteEvent(@NonNull Player player) {
        super(player);
    }
}
