package app.events2;

import app.event.EventListener;
import app.event.PlayerEvent;
import app.event.StreamCloseEvent;
import app.event.StreamOpenEvent;
import app.event.StreamPlayEvent;

import android.os.Handler;

import app.events.StreamCloseListener;
import app.events.StreamOpenListener;
import app.events.StreamPlayListener;
import app.eventtypes.StreamEvent;

import java.util.Set;

/**
 * Dispatches stream events.
 */
public final class StreamEventDispatcher extends EventDispatcher {
    public StreamEventDispatcher(Handler eventHandler) {
        super(eventHandler);
    }

    /**
     * event must be a StreamEvent, and eventData must be the Stream*Event its case expects, or
     * ClassCastException is thrown before delivery. A null event throws NullPointerException. A
     * listener not implementing the case's interface throws partway through, after earlier
     * listeners were notified.
     */
    @Override
    final void dispatch(Enum event, Set listeners, PlayerEvent eventData) {
            StreamEvent streamEvent = (StreamEvent) event;
            switch (streamEvent) {
                case OPEN:
                    StreamOpenEvent streamOpenEvent = (StreamOpenEvent) eventData;
                    for(EventListener listener: (Set<EventListener>) listeners) {
                        ((StreamOpenListener) listener).onStreamOpen(streamOpenEvent);
                    }

                    break;
                case CLOSE:
                    StreamCloseEvent streamCloseEvent = (StreamCloseEvent) eventData;
                    for(EventListener listener: (Set<EventListener>) listeners) {
                        ((StreamCloseListener) listener).onStreamClose(streamCloseEvent);
                    }

                    break;
                // This is StreamEvent.PLAY. PlaybackEvent.PLAY goes through PlayerEventDispatcher
                // instead.
                case PLAY:
                    StreamPlayEvent streamPlayEvent = (StreamPlayEvent) eventData;
                    for(EventListener listener: (Set<EventListener>) listeners) {
                        ((StreamPlayListener) listener).onStreamPlay(streamPlayEvent);
                    }
                    break;
                default:
                    break;
            }
    }
}
