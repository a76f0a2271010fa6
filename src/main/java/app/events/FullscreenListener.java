/*
 * Receives each CompleteEvent through onComplete; VolumeStreamController implements it to restore
 * the default volume stream.
 */
package app.events;

import app.event.CompleteEvent;
import app.event.EventListener;

public interface FullscreenListener extends EventListener {
    void onComplete(CompleteEvent completeEvent);
}
