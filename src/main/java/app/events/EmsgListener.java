/*
 * Listener contract that receives each EmsgEvent through its single onEmsg callback, as an
 * EventListener.
 */
package app.events;

import app.event.EmsgEvent;
import app.event.EventListener;

public interface EmsgListener extends EventListener {
    void onEmsg(EmsgEvent emsgEvent);
}
