package app.eventtypes;

import app.event.EventListener;
import app.events.PauseListener;
import app.events.PlaylistCompleteListener;

import eventtype.EventType;

/**
 * Event types of one dispatcher, each with the listener interface it delivers to.
 */
public enum PlaybackStateEventType implements EventType {
    OPEN(PauseListener.class),
    CLOSE(PlaylistCompleteListener.class);

    private final Class<? extends EventListener> listenerClass;

    PlaybackStateEventType(Class<? extends EventListener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends EventListener> getListenerClass() {
        return listenerClass;
    }
}
