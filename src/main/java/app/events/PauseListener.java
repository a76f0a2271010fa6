/*
 * Listener contract that receives each PauseEvent through its single onPause callback, as an
 * EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.PauseEvent;

public interface PauseListener extends EventListener {
    void onPause(PauseEvent pauseEvent);
}
