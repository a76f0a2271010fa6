/*
 * Listener contract that receives each AdTagEvent through onAdTag, as an EventListener.
 */
package app.events;

import app.event.AdTagEvent;
import app.event.EventListener;

public interface AdTagListener extends EventListener {
    void onAdTag(AdTagEvent adTagEvent);
}
