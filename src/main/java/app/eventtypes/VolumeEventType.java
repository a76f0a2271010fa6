package app.eventtypes;

import app.event.EventListener;
import app.events.Buffer2Listener;
import app.events.MuteListener;

import eventtype.EventType;

/**
 * Event types of the volume dispatcher, each with the listener interface it delivers to.
 */
public enum VolumeEventType implements EventType {
    VOLUME(Buffer2Listener.class),
    MUTE(MuteListener.class);

    private final Class<? extends EventListener> listenerClass;

    VolumeEventType(Class<? extends EventListener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends EventListener> getListenerClass() {
        return listenerClass;
    }
}
