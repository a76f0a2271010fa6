/*
 * Callback that AdEventType.AD_COMPANIONS names as its listener; it receives a CueEvent.
 */
package app.events;

import app.event.CueEvent;
import app.event.EventListener;

public interface AdCompanionsListener extends EventListener {
    void onAdCompanions(CueEvent cueEvent);
}
