/*
 * Callback that AdEventType.AD_BREAK_END names as its listener; it receives an AdEvent.
 */
package app.events;

import app.event.AdEvent;
import app.event.EventListener;

public interface AdBreakEndListener extends EventListener {
    void onAdBreakEnd(AdEvent adEvent);
}
