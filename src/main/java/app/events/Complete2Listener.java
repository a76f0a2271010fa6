/*
 * Listener contract that receives each CompleteEvent2 through onComplete2, as an EventListener.
 */
package app.events;

import app.event.CompleteEvent2;
import app.event.EventListener;

public interface Complete2Listener extends EventListener {
    void onComplete2(CompleteEvent2 completeEvent2);
}
