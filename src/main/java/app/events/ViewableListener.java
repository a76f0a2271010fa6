/*
 * Listener contract that receives each ViewableEvent through onViewable, as an EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.ViewableEvent;

public interface ViewableListener extends EventListener {
    void onViewable(ViewableEvent viewableEvent);
}
