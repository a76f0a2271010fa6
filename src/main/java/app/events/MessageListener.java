/*
 * Listener contract that receives each MessageEvent through onMessage, as an EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.MessageEvent;

public interface MessageListener extends EventListener {
    void onMessage(MessageEvent messageEvent);
}
