/*
 * Callback handed a parsed playlist item, its index and an empty Completion marker object.
 */
package app.events;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

public interface PlaylistItemCallback {

    public interface Completion{}

    void onItemCallback(Completion callback, PlaylistItem playlistItem, int index);

}
