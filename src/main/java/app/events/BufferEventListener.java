/*
 * Listener contract that receives each BufferEvent through onBuffer, as an EventListener.
 */
package app.events;

import app.event.BufferEvent;
import app.event.EventListener;

public interface BufferEventListener extends EventListener {
    void onBuffer(BufferEvent bufferEvent);
}
