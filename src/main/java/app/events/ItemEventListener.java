/*
 * Listener contract that receives each ItemEvent through its single onItem callback, as an
 * EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.ItemEvent;

public interface ItemEventListener extends EventListener {
    void onItem(ItemEvent itemEvent);
}
