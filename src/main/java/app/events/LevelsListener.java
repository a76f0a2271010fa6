/*
 * Listener contract that receives each LevelsEvent through its single onLevels callback, as an
 * EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.LevelsEvent;

public interface LevelsListener extends EventListener {
    void onLevels(LevelsEvent levelsEvent);
}
