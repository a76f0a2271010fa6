/*
 * Listener contract that receives each StatusEvent through its single onStatus callback, as an
 * EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.StatusEvent;

public interface StatusListener extends EventListener {
    void onStatus(StatusEvent statusEvent);
}
