/*
 * Wraps a list of player PlaylistItem objects in a public mutable field, storing the list
 * reference as given.
 */
package app.playlist;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.List;

public final class PlaylistHolder {
    public List<PlaylistItem> items;

    public PlaylistHolder(List<PlaylistItem> list) {
        items = list;
    }
}
