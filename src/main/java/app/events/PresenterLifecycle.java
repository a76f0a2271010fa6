/*
 * Listener contract that receives each ConfigEvent through its single onConfig callback, as an
 * EventListener.
 */
package app.events;

import app.event.ConfigEvent;
import app.event.EventListener;

public interface PresenterLifecycle extends EventListener {
    void onConfig(ConfigEvent configEvent);
}
