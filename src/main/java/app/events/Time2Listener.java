/*
 * Listener contract that receives each TimeEvent2 through onTime2, as an EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.TimeEvent2;

public interface Time2Listener extends EventListener {
    void onTime2(TimeEvent2 timeEvent2);
}
