/*
 * Callback that AdEventType.AD_META names as its listener; it receives a MediaItemEvent.
 */
package app.events;

import app.event.MediaItemEvent;
import app.event.EventListener;

public interface AdMetaListener extends EventListener {
    void onAdMeta(MediaItemEvent mediaItemEvent);
}
