/*
 * Ties nine playback event types to listener interfaces, each a different one, for the
 * dispatcher's registration check. It is a separate type from app.event.PlayerEvent, the event
 * object that parsers return, so code using both must qualify one of them.
 */
package app.eventtypes;

import app.event.EventListener;
import app.events.AdListener2;
import app.events.CaptionListener;
import app.events.ConfigListener;
import app.events.FullscreenListener;
import app.events.FullscreenStateListener;
import app.events.PlaybackRateChangedListener;
import app.events.PlaylistListener;
import app.events.PresenterLifecycle;
import app.events.SetupListener;

import eventtype.EventType;

/**
 * Playback event types of the player dispatcher, each with the listener interface that takes the
 * payload PlaybackEventParser builds for it.
 */
public enum PlayerEvent implements EventType {
    PLAY(PresenterLifecycle.class),
    PAUSE(AdListener2.class),
    BUFFER(SetupListener.class),
    IDLE(FullscreenStateListener.class),
    COMPLETE(FullscreenListener.class),
    FIRST_FRAME(PlaylistListener.class),
    ERROR(ConfigListener.class),
    WARNING(CaptionListener.class),
    PLAYBACK_RATE_CHANGED(PlaybackRateChangedListener.class);

    private final Class<? extends EventListener> listenerClass;

    PlayerEvent(Class<? extends EventListener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    /**
     * Returns the interface from the constant's declaration; ERROR gives ConfigListener.class, so
     * only ConfigListener implementations are accepted for ERROR.
     */
    @Override
    public Class<? extends EventListener> getListenerClass() {
        return listenerClass;
    }
}
