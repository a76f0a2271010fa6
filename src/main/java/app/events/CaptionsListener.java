/*
 * Listener contract that receives each CaptionsEvent through onCaptions, as an EventListener.
 */
package app.events;

import app.event.CaptionsEvent;
import app.event.EventListener;

public interface CaptionsListener extends EventListener {
    void onCaptions(CaptionsEvent captionsEvent);
}
