/*
 * Callback that AdEventType.AD_PLAY names as its listener; it receives an AdBreakDetailEvent.
 */
package app.events;

import app.event.AdBreakDetailEvent;
import app.event.EventListener;

public interface AdPlayListener extends EventListener {
    void onAdPlay(AdBreakDetailEvent adBreakDetailEvent);
}
