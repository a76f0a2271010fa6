/*
 * Listener contract that receives each FullscreenEvent2 through onFullscreen, as an EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.FullscreenEvent2;

public interface Fullscreen2Listener extends EventListener {
    void onFullscreen(FullscreenEvent2 fullscreenEvent);
}
