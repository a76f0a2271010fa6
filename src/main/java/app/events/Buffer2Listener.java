/*
 * Listener contract that receives each BufferEvent2 through onBuffer2, as an EventListener.
 */
package app.events;

import app.event.BufferEvent2;
import app.event.EventListener;

public interface Buffer2Listener extends EventListener {
    void onBuffer2(BufferEvent2 bufferEvent2);
}
