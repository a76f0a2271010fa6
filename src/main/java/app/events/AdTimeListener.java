/*
 * Callback that AdEventType.AD_TIME names as its listener; it receives a TimeEvent2.
 */
package app.events;

import app.event.TimeEvent2;
import app.event.EventListener;

public interface AdTimeListener extends EventListener {
    void onAdTime(TimeEvent2 timeEvent2);
}
