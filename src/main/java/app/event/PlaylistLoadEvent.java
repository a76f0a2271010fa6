package app.event;

import androidx.annotation.NonNull;

import player.PlaybackState;
import player.Player;

/**
 * Dispatched by the player when a playlist begins to load.
 *
 */
public class PlaylistLoadEvent extends PlayerEvent {
    private final PlaybackState playlist;

    /**
     * Holds the PlaybackState passed in. Load progress is not tracked here.
     */
    public PlaylistLoadEvent(@NonNull Player player, @NonNull PlaybackState playlist) {
        super(player);
        this.playlist = playlist;
    }
}
