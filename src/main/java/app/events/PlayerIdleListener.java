/*
 * Listener contract that receives each SeekEvent through its single onSeek callback, as an
 * EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.SeekEvent;

public interface PlayerIdleListener extends EventListener {
    void onSeek(SeekEvent seekEvent);
}
