/*
 * Listener contract that receives each ItemSelectedEvent through onItemSelected, as an
 * EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.ItemSelectedEvent;

public interface CastListener extends EventListener {
    void onItemSelected(ItemSelectedEvent itemSelectedEvent);
}
