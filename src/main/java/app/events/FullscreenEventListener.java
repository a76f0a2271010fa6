/*
 * Listener contract that receives each FullscreenEvent through onFullscreen, as an EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.FullscreenEvent;

public interface FullscreenEventListener extends EventListener {
    void onFullscreen(FullscreenEvent fullscreenEvent);
}
