/*
 * Callback that AdEventType.AD_IMPRESSION names as its listener; it receives an ItemEvent.
 */
package app.events;

import app.event.ItemEvent;
import app.event.EventListener;

public interface AdImpressionListener extends EventListener {
    void onAdImpression(ItemEvent itemEvent);
}
