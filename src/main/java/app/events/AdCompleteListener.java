/*
 * Callback that AdEventType.AD_COMPLETE names as its listener; it receives an AdStartEvent.
 */
package app.events;

import app.event.AdStartEvent;
import app.event.EventListener;

public interface AdCompleteListener extends EventListener {
    void onAdComplete(AdStartEvent adStartEvent);
}
