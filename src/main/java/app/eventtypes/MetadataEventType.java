package app.eventtypes;

import app.event.EventListener;
import app.events.MetaListener;
import app.events.ViewableListener;

import eventtype.EventType;

/**
 * Event types of the metadata dispatcher, each with the listener interface it delivers to.
 */
public enum MetadataEventType implements EventType {
    META(MetaListener.class),
    METADATA_CUE_PARSED(ViewableListener.class);

    private final Class<? extends EventListener> listenerClass;

    MetadataEventType(Class<? extends EventListener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends EventListener> getListenerClass() {
        return listenerClass;
    }
}
