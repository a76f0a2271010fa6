/*
 * Listener contract that receives each DisplayClickEvent through onDisplayClick, as an
 * EventListener.
 */
package app.events;

import app.event.DisplayClickEvent;
import app.event.EventListener;

public interface DisplayClickListener extends EventListener {
    void onDisplayClick(DisplayClickEvent displayClickEvent);
}
