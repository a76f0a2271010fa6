/*
 * Callback that AdEventType.AD_STARTED names as its listener; it receives a SetupErrorEvent.
 */
package app.events;

import app.event.SetupErrorEvent;
import app.event.EventListener;

public interface AdStartedListener extends EventListener {
    void onAdStarted(SetupErrorEvent setupErrorEvent);
}
