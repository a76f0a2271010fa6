/*
 * Delivers StreamEvent values to listeners: OPEN passes a PlaylistLoadedEvent to
 * PlaylistLoadedListener.onPlaylistLoaded, CLOSE passes a StatusEvent to StatusListener.onStatus,
 * and PLAY passes a PlaylistSelectEvent to PlaylistSelectListener.onPlaylistSelect. Each case
 * casts the payload, then calls the callback on every listener in the set.
 */
package app.events2;

import app.event.EventListener;
import app.event.PlayerEvent;
import app.event.StatusEvent;
import app.event.PlaylistLoadedEvent;
import app.event.PlaylistSelectEvent;

import android.os.Handler;

import app.events.StatusListener;
import app.events.PlaylistLoadedListener;
import app.events.PlaylistSelectListener;
import app.eventtypes.StreamEvent;

import java.util.Set;

/**
 * Dispatches stream events.
 */
public final class StreamEventDispatcher extends EventDispatcher {
    public StreamEventDispatcher(Handler eventHandler) {
        super(eventHandler);
    }

    @Override
    final void dispatch(Enum event, Set listeners, PlayerEvent eventData) {
            // A null event throws NullPointerException at the switch; an event of another enum
            // type throws ClassCastException here.
            StreamEvent streamEvent = (StreamEvent) event;
            switch (streamEvent) {
                case OPEN:
                    // A null eventData passes the cast, so each listener is called with null.
                    PlaylistLoadedEvent streamOpenEvent = (PlaylistLoadedEvent) eventData;
                    for(EventListener listener: (Set<EventListener>) listeners) {
                        ((PlaylistLoadedListener) listener).onPlaylistLoaded(streamOpenEvent);
                    }

                    break;
                case CLOSE:
                    StatusEvent streamCloseEvent = (StatusEvent) eventData;
                    for(EventListener listener: (Set<EventListener>) listeners) {
                        ((StatusListener) listener).onStatus(streamCloseEvent);
                    }

                    break;
                case PLAY:
                    // A listener in the set that lacks PlaylistSelectListener throws
                    // ClassCastException after the listeners before it have run.
                    PlaylistSelectEvent streamPlayEvent = (PlaylistSelectEvent) eventData;
                    for(EventListener listener: (Set<EventListener>) listeners) {
                        ((PlaylistSelectListener) listener).onPlaylistSelect(streamPlayEvent);
                    }
                    break;
                // Any other StreamEvent value is ignored.
                default:
                    break;
            }
    }
}
