package app.eventtypes;

import app.event.EventListener;
import app.events.BufferEventListener;
import app.events.CaptionsListener;

import eventtype.EventType;

/**
 * Event types of one dispatcher, each with the listener interface it delivers to.
 */
public enum CaptionEventType implements EventType {
    CAPTIONS_LIST(CaptionsListener.class),
    CAPTIONS_CHANGED(BufferEventListener.class);

    private final Class<? extends EventListener> listenerClass;

    CaptionEventType(Class<? extends EventListener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends EventListener> getListenerClass() {
        return listenerClass;
    }
}
