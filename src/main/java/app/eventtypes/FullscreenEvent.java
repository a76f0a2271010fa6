package app.eventtypes;

import app.event.EventListener;
import app.events.FullscreenEventListener;

import eventtype.EventType;

/**
 * Event types of one dispatcher, each with the listener interface it delivers to.
 */
public enum FullscreenEvent implements EventType {
    FULLSCREEN(FullscreenEventListener.class);

    private final Class<? extends EventListener> listenerClass;

    FullscreenEvent(Class<? extends EventListener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends EventListener> getListenerClass() {
        return listenerClass;
    }
}
