/*
 * Listener contract that receives each MuteEvent2 through onMute2, as an EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.MuteEvent2;

public interface ItemListener extends EventListener {
    void onMute2(MuteEvent2 muteEvent2);
}
