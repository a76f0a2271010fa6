package app.eventtypes;

import app.event.EventListener;
import app.events.AudioTracksListener;
import app.events.PlaylistIndexListener;

import eventtype.EventType;

/**
 * Event types of one dispatcher, each with the listener interface it delivers to.
 */
public enum AudioEventType implements EventType {
    AUDIO_TRACKS(AudioTracksListener.class),
    AUDIO_TRACK_CHANGED(PlaylistIndexListener.class);

    private final Class<? extends EventListener> listenerClass;

    AudioEventType(Class<? extends EventListener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends EventListener> getListenerClass() {
        return listenerClass;
    }
}
