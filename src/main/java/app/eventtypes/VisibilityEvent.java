package app.eventtypes;

import app.event.EventListener;
import app.events.AutoAdvanceListener;

import eventtype.EventType;

/**
 * Event types of the viewability dispatcher, each with the listener interface it delivers to.
 */
public enum VisibilityEvent implements EventType {
    VIEWABLE(AutoAdvanceListener.class);

    private final Class<? extends EventListener> listenerClass;

    VisibilityEvent(Class<? extends EventListener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends EventListener> getListenerClass() {
        return listenerClass;
    }
}
