/*
 * Listener contract that receives each AdEvent through its single onAd callback, as an
 * EventListener.
 */
package app.events;

import app.event.AdEvent;
import app.event.EventListener;

public interface AdListener extends EventListener {
    void onAd(AdEvent adEvent);
}
