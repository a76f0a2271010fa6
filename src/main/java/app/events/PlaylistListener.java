/*
 * Listener contract that receives each ReadyEvent through its single onReady callback, as an
 * EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.ReadyEvent;

public interface PlaylistListener extends EventListener {
    void onReady(ReadyEvent readyEvent);
}
