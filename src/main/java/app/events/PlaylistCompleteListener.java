/*
 * Listener contract that receives each PlaylistCompleteEvent through onPlaylistComplete,
 * registered as an EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.PlaylistCompleteEvent;

public interface PlaylistCompleteListener extends EventListener {
    void onPlaylistComplete(PlaylistCompleteEvent playlistCompleteEvent);
}
