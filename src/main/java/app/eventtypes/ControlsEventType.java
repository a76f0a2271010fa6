/*
 * Ties the three controls event types to their listener interfaces for a dispatcher's registration
 * check.
 */
package app.eventtypes;

import app.event.EventListener;
import app.events.FullscreenEventListener;
import app.events.MuteListener;
import app.events.ResumeListener;

import eventtype.EventType;

/**
 * Event types of one dispatcher, each with the listener interface it delivers to.
 */
public enum ControlsEventType implements EventType {
    CONTROLS(FullscreenEventListener.class),
    DISPLAY_CLICK(ResumeListener.class),
    /**
     * Names MuteListener, the same interface VolumeEventType.MUTE names, so one implementation
     * passes the check for both types.
     */
    CONTROLBAR_VISIBILITY(MuteListener.class);

    private final Class<? extends EventListener> listenerClass;

    ControlsEventType(Class<? extends EventListener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends EventListener> getListenerClass() {
        return listenerClass;
    }
}
