/*
 * Listener contract that receives each ControlsVisibleEvent through onControlsVisible, as an
 * EventListener.
 */
package app.events;

import app.event.ControlsVisibleEvent;
import app.event.EventListener;

public interface ControlsVisibleListener extends EventListener {
    void onControlsVisible(ControlsVisibleEvent controlsVisibleEvent);
}
