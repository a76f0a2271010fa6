/*
 * Listener contract that receives each PlaylistEvent2 through onPlaylist2, as an EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.PlaylistEvent2;

public interface FullscreenStateListener extends EventListener {
    void onPlaylist2(PlaylistEvent2 playlistEvent2);
}
