/*
 * Listener contract that receives each MetaEvent through its single onMeta callback, as an
 * EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.MetaEvent;

public interface MetaListener extends EventListener {
    void onMeta(MetaEvent metaEvent);
}
