/*
 * Callback that AdEventType.AD_SKIPPED names as its listener; it receives an ItemEvent2.
 */
package app.events;

import app.event.ItemEvent2;
import app.event.EventListener;

public interface AdSkippedListener extends EventListener {
    void onAdSkipped(ItemEvent2 itemEvent2);
}
