/*
 * Listener contract that receives each CueEvent through its single onCue callback, as an
 * EventListener.
 */
package app.events;

import app.event.CueEvent;
import app.event.EventListener;

public interface CueListener extends EventListener {
    void onCue(CueEvent cueEvent);
}
