/*
 * Listener contract that receives each ItemEvent2 through onItem2, as an EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.ItemEvent2;

public interface Item2Listener extends EventListener {
    void onItem2(ItemEvent2 itemEvent2);
}
