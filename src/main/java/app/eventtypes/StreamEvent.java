package app.eventtypes;

import app.event.EventListener;
import app.events.PlaylistLoadedListener;
import app.events.PlaylistSelectListener;
import app.events.StatusListener;

import eventtype.EventType;

/**
 * Event types of the stream dispatcher, each with the listener interface it delivers to.
 */
public enum StreamEvent implements EventType {
    OPEN(PlaylistLoadedListener.class),
    CLOSE(StatusListener.class),
    PLAY(PlaylistSelectListener.class);

    private final Class<? extends EventListener> listenerClass;

    StreamEvent(Class<? extends EventListener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends EventListener> getListenerClass() {
        return listenerClass;
    }
}
