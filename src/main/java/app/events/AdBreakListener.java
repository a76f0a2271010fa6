/*
 * Listener contract that receives each PointerEvent through onPointer, as an EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.PointerEvent;

public interface AdBreakListener extends EventListener {
    void onPointer(PointerEvent pointerEvent);
}
