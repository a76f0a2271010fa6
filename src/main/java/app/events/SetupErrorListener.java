/*
 * Listener contract that receives each SetupErrorEvent through onSetupError, as an EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.SetupErrorEvent;

public interface SetupErrorListener extends EventListener {
    void onSetupError(SetupErrorEvent setupErrorEvent);
}
