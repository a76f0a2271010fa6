/*
 * Listener contract that receives each AdClickEvent through onAdClick, as an EventListener.
 */
package app.events;

import app.event.AdClickEvent;
import app.event.EventListener;

public interface AdClickListener extends EventListener {
    void onAdClick(AdClickEvent adClickEvent);
}
