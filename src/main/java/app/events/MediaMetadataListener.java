/*
 * Listener contract that receives each MediaMetadataEvent through onMediaMetadata, as an
 * EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.MediaMetadataEvent;

public interface MediaMetadataListener extends EventListener {
    void onMediaMetadata(MediaMetadataEvent mediaMetadataEvent);
}
