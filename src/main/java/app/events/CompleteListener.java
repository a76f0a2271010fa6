/*
 * Listener contract that receives each PlaylistEvent through onPlaylist, as an EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.PlaylistEvent;

public interface CompleteListener extends EventListener {
    void onPlaylist(PlaylistEvent playlistEvent);
}
