/*
 * Listener contract that receives each BeforePlayEvent through onBeforePlay, as an EventListener.
 */
package app.events;

import app.event.BeforePlayEvent;
import app.event.EventListener;

public interface BeforePlayListener extends EventListener {
    void onBeforePlay(BeforePlayEvent beforePlayEvent);
}
