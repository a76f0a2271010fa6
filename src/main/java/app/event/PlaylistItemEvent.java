/*
 * Pairs one playlist item with an index for a player; the index is stored as passed and not
 * checked against any playlist.
 */
package app.event;

import androidx.annotation.NonNull;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import player.Player;

public class PlaylistItemEvent extends PlayerEvent {
    private final int index;
    private final PlaylistItem item;

    public PlaylistItemEvent(@NonNull Player player, int index, @NonNull PlaylistItem item) {
        super(player);
        this.index = index;
        this.item = item;
    }

    public int getIndex() {
        return this.index;
    }

    @NonNull
    public PlaylistItem getItem() {
        return this.item;
    }
}
