/*
 * Listener contract that receives each PlaylistStateEvent through onPlaylistState, as an
 * EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.PlaylistStateEvent;

public interface SetupListener extends EventListener {
    void onPlaylistState(PlaylistStateEvent playlistStateEvent);
}
