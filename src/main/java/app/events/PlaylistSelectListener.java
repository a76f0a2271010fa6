/*
 * Listener contract that receives each PlaylistSelectEvent through onPlaylistSelect, as an
 * EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.PlaylistSelectEvent;

public interface PlaylistSelectListener extends EventListener {
    void onPlaylistSelect(PlaylistSelectEvent playlistSelectEvent);
}
