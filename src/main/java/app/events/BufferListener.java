/*
 * Listener contract that receives each ControlsEvent through onControls, as an EventListener.
 */
package app.events;

import app.event.ControlsEvent;
import app.event.EventListener;

public interface BufferListener extends EventListener {
    void onControls(ControlsEvent controlsEvent);
}
