/*
 * Callback that AdEventType.AD_BREAK_START names as its listener; it receives an AdClickEvent.
 */
package app.events;

import app.event.AdClickEvent;
import app.event.EventListener;

public interface AdBreakStartListener extends EventListener {
    void onAdBreakStart(AdClickEvent adClickEvent);
}
