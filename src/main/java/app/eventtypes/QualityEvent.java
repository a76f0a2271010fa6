/*
 * Ties the three quality event types to listener interfaces, each a different one, for a
 * dispatcher's registration check.
 */
package app.eventtypes;

import app.event.EventListener;
import app.events.LevelsListener;
import app.events.LevelsChangedListener;
import app.events.QualityLevelChangedListener;

import eventtype.EventType;

/**
 * Event types of one dispatcher, each with the listener interface it delivers to.
 */
public enum QualityEvent implements EventType {
    LEVELS(LevelsListener.class),
    LEVELS_CHANGED(LevelsChangedListener.class),
    VISUAL_QUALITY(QualityLevelChangedListener.class);

    private final Class<? extends EventListener> listenerClass;

    QualityEvent(Class<? extends EventListener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    /**
     * Returns the class from the constant's declaration; LEVELS_CHANGED gives
     * LevelsChangedListener.class.
     */
    @Override
    public Class<? extends EventListener> getListenerClass() {
        return listenerClass;
    }
}
