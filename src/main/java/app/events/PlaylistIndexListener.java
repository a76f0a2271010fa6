/*
 * Listener contract that receives each PlaylistIndexEvent through onPlaylistIndex, as an
 * EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.PlaylistIndexEvent;

public interface PlaylistIndexListener extends EventListener {
    void onPlaylistIndex(PlaylistIndexEvent playlistIndexEvent);
}
