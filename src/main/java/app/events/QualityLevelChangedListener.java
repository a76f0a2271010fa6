/*
 * Listener contract that receives each QualityLevelChangedEvent through onQualityLevelChanged,
 * registered as an EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.QualityLevelChangedEvent;

public interface QualityLevelChangedListener extends EventListener {
    void onQualityLevelChanged(QualityLevelChangedEvent qualityLevelChangedEvent);
}
