/*
 * Ties the playlist event types to listener interfaces for a dispatcher's registration check.
 */
package app.eventtypes;

import app.event.EventListener;
import app.events.PlaylistLoadedListener;
import app.events.PlayerEventListener;
import app.events.PlaylistCompleteListener;

import eventtype.EventType;

/**
 * Event types of one dispatcher, each with the listener interface it delivers to.
 */
public enum PlaylistEvent implements EventType {
    /**
     * Shares PlaylistLoadedListener with StreamEvent.OPEN.
     */
    PLAYLIST(PlaylistLoadedListener.class),
    PLAYLIST_ITEM(PlayerEventListener.class),
    /**
     * Shares PlaylistCompleteListener with PlaybackStateEventType.CLOSE, so one implementation can
     * serve both types.
     */
    PLAYLIST_COMPLETE(PlaylistCompleteListener.class);

    private final Class<? extends EventListener> listenerClass;

    PlaylistEvent(Class<? extends EventListener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends EventListener> getListenerClass() {
        return listenerClass;
    }
}
