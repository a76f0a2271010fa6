/*
 * Listener contract that receives each MuteEvent through its single onMute callback, as an
 * EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.MuteEvent;

public interface MuteListener extends EventListener {
    void onMute(MuteEvent muteEvent);
}
