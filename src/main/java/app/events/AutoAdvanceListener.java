/*
 * Listener contract that receives each ControlsEvent2 through onControls, as an EventListener.
 */
package app.events;

import app.event.ControlsEvent2;
import app.event.EventListener;

public interface AutoAdvanceListener extends EventListener {
    void onControls(ControlsEvent2 controlsEvent);
}
