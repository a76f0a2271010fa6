/*
 * Listener contract that receives each AdBreakEvent through onAdBreak, as an EventListener.
 */
package app.events;

import app.event.AdBreakEvent;
import app.event.EventListener;

public interface AdBreakEventListener extends EventListener {
    void onAdBreak(AdBreakEvent adBreakEvent);
}
