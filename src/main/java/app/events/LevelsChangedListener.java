/*
 * Listener contract that receives each LevelsChangedEvent through onLevelsChanged, as an
 * EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.LevelsChangedEvent;

public interface LevelsChangedListener extends EventListener {
    void onLevelsChanged(LevelsChangedEvent levelsChangedEvent);
}
