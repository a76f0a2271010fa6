/*
 * Listener contract that receives each PlaylistLoadEvent through onPlaylistLoad, as an
 * EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.PlaylistLoadEvent;

public interface AdListener2 extends EventListener {
    void onPlaylistLoad(PlaylistLoadEvent playlistLoadEvent);
}
