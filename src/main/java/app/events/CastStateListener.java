/*
 * Listener contract that receives each SeekEvent2 through onSeek2, as an EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.SeekEvent2;

public interface CastStateListener extends EventListener {
    void onSeek2(SeekEvent2 seekEvent);
}
