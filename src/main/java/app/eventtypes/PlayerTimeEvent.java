/*
 * Ties the seek and time event types to listener interfaces for a dispatcher's registration check.
 */
package app.eventtypes;

import app.event.EventListener;
import app.events.PlayerIdleListener;
import app.events.SeekedListener;
import app.events.PlaylistErrorListener;

import eventtype.EventType;

/**
 * Event types of one dispatcher, each with the listener interface it delivers to.
 */
public enum PlayerTimeEvent implements EventType {
    /**
     * PlayerIdleListener is also the interface SetupEventType.READY names.
     */
    SEEK(PlayerIdleListener.class),
    /**
     * SeekedListener's onSeeked takes a TimeEvent.
     */
    SEEKED(SeekedListener.class),
    TIME(PlaylistErrorListener.class);

    private final Class<? extends EventListener> listenerClass;

    PlayerTimeEvent(Class<? extends EventListener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends EventListener> getListenerClass() {
        return listenerClass;
    }
}
