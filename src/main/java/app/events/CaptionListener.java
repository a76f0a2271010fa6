/*
 * Listener contract that receives each CaptionEvent through onCaption, as an EventListener.
 */
package app.events;

import app.event.CaptionEvent;
import app.event.EventListener;

public interface CaptionListener extends EventListener {
    void onCaption(CaptionEvent captionEvent);
}
