/*
 * Listener contract that receives each AdBreakDetailEvent through onAdBreakDetail, as an
 * EventListener.
 */
package app.events;

import app.event.AdBreakDetailEvent;
import app.event.EventListener;

public interface AdBreakDetailListener extends EventListener {
    void onAdBreakDetail(AdBreakDetailEvent adBreakDetailEvent);
}
