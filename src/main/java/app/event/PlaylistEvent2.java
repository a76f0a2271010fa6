package app.event;

import androidx.annotation.NonNull;

import player.PlaybackState;
import player.Player;

/**
 * This event is dispatched each time the player loads a playlist.
 *
 */
public class PlaylistEvent2 extends PlayerEvent {
    private final PlaybackState playlist;

    /**
     * Holds the PlaybackState passed in. It stays fixed for the event's lifetime.
     */
    public PlaylistEvent2(@NonNull Player player, @NonNull PlaybackState playlist) {
        super(player);
        this.playlist = playlist;
    }
}
