/*
 * Listener contract that receives each PlaylistItemEvent through onPlaylistItem, as an
 * EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.PlaylistItemEvent;

public interface PlayerEventListener extends EventListener {
    void onPlaylistItem(PlaylistItemEvent playlistItemEvent);
}
