package app.eventtypes;

import app.event.EventListener;
import app.events.BufferListener;

import eventtype.EventType;

/**
 * Event types of the cast dispatcher, each with the listener interface it delivers to.
 */
public enum CastEventType implements EventType {
    CAST(BufferListener.class);

    private final Class<? extends EventListener> listenerClass;

    CastEventType(Class<? extends EventListener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends EventListener> getListenerClass() {
        return listenerClass;
    }
}
