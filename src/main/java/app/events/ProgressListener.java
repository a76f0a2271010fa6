/*
 * Listener contract that receives each ProgressEvent through onProgress, as an EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.ProgressEvent;

public interface ProgressListener extends EventListener {
    void onProgress(ProgressEvent progressEvent);
}
