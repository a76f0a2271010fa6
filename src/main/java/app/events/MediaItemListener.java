/*
 * Listener contract that receives each MediaItemEvent through onMediaItem, as an EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.MediaItemEvent;

public interface MediaItemListener extends EventListener {
    void onMediaItem(MediaItemEvent mediaItemEvent);
}
