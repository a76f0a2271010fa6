/*
 * Listener contract that receives each AdPodEvent through onAdPod, as an EventListener.
 */
package app.events;

import app.event.AdPodEvent;
import app.event.EventListener;

public interface AdPodListener extends EventListener {
    void onAdPod(AdPodEvent adPodEvent);
}
