package app.eventtypes;

import app.event.EventListener;
import app.events.ProgressListener;

import eventtype.EventType;

/**
 * Event types of one dispatcher, each with the listener interface it delivers to.
 */
public enum BufferEventType implements EventType {
    BUFFER_CHANGE(ProgressListener.class);

    private final Class<? extends EventListener> listenerClass;

    BufferEventType(Class<? extends EventListener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends EventListener> getListenerClass() {
        return listenerClass;
    }
}
