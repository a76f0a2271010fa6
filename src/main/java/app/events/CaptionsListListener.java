/*
 * Listener contract that receives each CaptionsListEvent through onCaptionsList, as an
 * EventListener.
 */
package app.events;

import app.event.CaptionsListEvent;
import app.event.EventListener;

public interface CaptionsListListener extends EventListener {
    void onCaptionsList(CaptionsListEvent captionsListEvent);
}
