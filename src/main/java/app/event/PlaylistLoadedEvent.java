/*
 * Holds a loaded playlist with its title and description; only the list is readable. Its getter
 * lacks the NonNull annotation the constructor parameter carries, though it returns the same
 * reference.
 */
package app.event;

import androidx.annotation.NonNull;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.List;

import player.Player;

public class PlaylistLoadedEvent extends PlayerEvent {
    private final List<PlaylistItem> playlist;
    private final String description;
    private final String title;

    public PlaylistLoadedEvent(@NonNull Player player, @NonNull String title, @NonNull String description, @NonNull List<PlaylistItem> playlist) {
        super(player);
        this.title = title;
        this.description = description;
        this.playlist = playlist;
    }

    public List<PlaylistItem> getPlaylist() {
        return playlist;
    }
}
