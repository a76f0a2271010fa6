/*
 * Callback that AdEventType.AD_BREAK_IGNORED names as its listener; it receives an AdPodEvent.
 */
package app.events;

import app.event.AdPodEvent;
import app.event.EventListener;

public interface AdBreakIgnoredListener extends EventListener {
    void onAdBreakIgnored(AdPodEvent adPodEvent);
}
