/*
 * Listener contract that receives each ExternalMetadataEvent through onExternalMetadata,
 * registered as an EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.ExternalMetadataEvent;

public interface ExternalMetadataListener extends EventListener {
    void onExternalMetadata(ExternalMetadataEvent externalMetadataEvent);
}
