package app.eventtypes;

import app.event.EventListener;
import app.events.CastListener;
import app.events.PlayerIdleListener;

import eventtype.EventType;
import player.SetupListener;

/**
 * Event types of the setup dispatcher, each with the listener interface it delivers to.
 */
public enum SetupEventType implements EventType {
    SETUP(SetupListener.class),
    READY(PlayerIdleListener.class),
    SETUP_ERROR(CastListener.class);

    private final Class<? extends EventListener> listenerClass;

    SetupEventType(Class<? extends EventListener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends EventListener> getListenerClass() {
        return listenerClass;
    }
}
