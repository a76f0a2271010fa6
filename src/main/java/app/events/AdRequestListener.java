/*
 * Callback that AdEventType.AD_REQUEST names as its listener; it receives an AdTagEvent.
 */
package app.events;

import app.event.AdTagEvent;
import app.event.EventListener;

public interface AdRequestListener extends EventListener {
    void onAdRequest(AdTagEvent adTagEvent);
}
