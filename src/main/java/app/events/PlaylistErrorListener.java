/*
 * Listener contract that receives a SeekEvent2 through its onTime callback, as an EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.SeekEvent2;

public interface PlaylistErrorListener extends EventListener {
    void onTime(SeekEvent2 timeEvent);
}
