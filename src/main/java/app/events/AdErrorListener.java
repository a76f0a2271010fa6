/*
 * Listener contract that receives each AdErrorEvent through onAdError, as an EventListener.
 */
package app.events;

import app.event.AdErrorEvent;
import app.event.EventListener;

public interface AdErrorListener extends EventListener {
    void onAdError(AdErrorEvent adErrorEvent);
}
