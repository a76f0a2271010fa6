/*
 * Listener contract that receives each MetadataCueEvent through onMetadataCue, as an
 * EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.MetadataCueEvent;

public interface MetadataCueListener extends EventListener {
    void onMetadataCue(MetadataCueEvent metadataCueEvent);
}
