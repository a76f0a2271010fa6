/*
 * Callback that AdEventType.AD_VIEWABLE_IMPRESSION names as its listener; it receives an
 * AdScheduleEvent.
 */
package app.events;

import app.event.AdScheduleEvent;
import app.event.EventListener;

public interface AdViewableImpressionListener extends EventListener {
    void onAdViewableImpression(AdScheduleEvent adScheduleEvent);
}
