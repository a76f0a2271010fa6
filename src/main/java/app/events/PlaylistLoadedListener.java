/*
 * Listener contract that receives each PlaylistLoadedEvent through onPlaylistLoaded, as an
 * EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.PlaylistLoadedEvent;

public interface PlaylistLoadedListener extends EventListener {
    void onPlaylistLoaded(PlaylistLoadedEvent playlistLoadedEvent);
}
