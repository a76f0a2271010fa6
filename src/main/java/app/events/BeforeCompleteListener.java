/*
 * Callback that AdEventType.BEFORE_COMPLETE names as its listener; it receives a CompleteEvent2.
 */
package app.events;

import app.event.CompleteEvent2;
import app.event.EventListener;

public interface BeforeCompleteListener extends EventListener {
    void onBeforeComplete(CompleteEvent2 completeEvent2);
}
