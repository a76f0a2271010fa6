/*
 * Holds a playlist item, an enabled flag and an index for a player; no field has a getter. The
 * constructor takes item before enabled and index.
 */
package app.event;

import androidx.annotation.NonNull;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import player.Player;

public class PlaylistSelectEvent extends PlayerEvent {
    private final boolean enabled;
    private final PlaylistItem item;
    private final int index;

    public PlaylistSelectEvent(@NonNull Player player, @NonNull PlaylistItem item, boolean enabled, int index) {
        super(player);
        this.enabled = enabled;
        this.item = item;
        this.index = index;
    }
}
