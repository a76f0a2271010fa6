/*
 * Listener contract that receives each AdStartEvent through onAdStart, as an EventListener.
 */
package app.events;

import app.event.AdStartEvent;
import app.event.EventListener;

public interface AdStartListener extends EventListener {
    void onAdStart(AdStartEvent adStartEvent);
}
