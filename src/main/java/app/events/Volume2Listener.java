/*
 * Listener contract that receives each VolumeEvent2 through onVolume2, as an EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.VolumeEvent2;

public interface Volume2Listener extends EventListener {
    void onVolume2(VolumeEvent2 volumeEvent2);
}
