package app.event;

import androidx.annotation.NonNull;

import player.PlaybackState;
import player.Player;

/**
 * This event is dispatched during the loading process to indicate the progress of loading.
 *
 */
public class PlaylistStateEvent extends PlayerEvent {
    private final PlaybackState playlist;
    private final LoadState state;

    /**
     * Pairs the playback state with a LoadState value. Both are fixed when the event is built.
     */
    public PlaylistStateEvent(@NonNull Player player, @NonNull PlaybackState playlist, @NonNull LoadState state) {
        super(player);
        this.playlist = playlist;
        this.state = state;
    }
}
