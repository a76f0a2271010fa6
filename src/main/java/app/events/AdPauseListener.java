/*
 * Callback that AdEventType.AD_PAUSE names as its listener; it receives an AdBreakEvent.
 */
package app.events;

import app.event.AdBreakEvent;
import app.event.EventListener;

public interface AdPauseListener extends EventListener {
    void onAdPause(AdBreakEvent adBreakEvent);
}
