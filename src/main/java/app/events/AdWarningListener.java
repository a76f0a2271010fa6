/*
 * Callback that AdEventType.AD_WARNING names as its listener; it receives a LevelsEvent.
 */
package app.events;

import app.event.LevelsEvent;
import app.event.EventListener;

public interface AdWarningListener extends EventListener {
    void onAdWarning(LevelsEvent levelsEvent);
}
