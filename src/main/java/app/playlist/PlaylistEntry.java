/*
 * Pairs a player PlaylistItem with a string key. The key is private and has no getter, so only
 * item can be read from outside.
 */
package app.playlist;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

public final class PlaylistEntry {
    public PlaylistItem item;
    private String key;

    public PlaylistEntry(PlaylistItem playlistItem, String str) {
        item = playlistItem;
        key = str;
    }
}
