/*
 * Listener contract that receives each VolumeEvent through its single onVolume callback, as an
 * EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.VolumeEvent;

public interface RateListener extends EventListener {
    void onVolume(VolumeEvent volumeEvent);
}
