/*
 * Carries a playlist as a list of items for a player; getPlaylist returns the stored list itself,
 * so changes made through it are shared.
 */
package app.event;

import androidx.annotation.NonNull;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.List;

import player.Player;

public class PlaylistEvent extends PlayerEvent {
    private final List<PlaylistItem> playlist;

    public PlaylistEvent(@NonNull Player player, @NonNull List<PlaylistItem> playlist) {
        super(player);
        this.playlist = playlist;
    }

    @NonNull
    public List<PlaylistItem> getPlaylist() {
        return this.playlist;
    }
}
