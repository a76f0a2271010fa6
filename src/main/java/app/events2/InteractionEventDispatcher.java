/*
 * Maps each InteractionEvent to one listener callback: OPEN hands a FullscreenEvent2 to
 * Fullscreen2Listener.onFullscreen, CLOSE a BeforePlayEvent to BeforePlayListener.onBeforePlay,
 * and CLICK a MessageEvent to MessageListener.onMessage. The payload is cast once per event and
 * then given to every listener in the set.
 */
package app.events2;

import app.event.MessageEvent;
import app.event.BeforePlayEvent;
import app.event.EventListener;
import app.event.FullscreenEvent2;
import app.event.PlayerEvent;

import android.os.Handler;

import app.events.MessageListener;
import app.events.BeforePlayListener;
import app.events.Fullscreen2Listener;
import app.eventtypes.InteractionEvent;

import java.util.Set;

/**
 * Dispatches open, close and click events.
 */
public final class InteractionEventDispatcher extends EventDispatcher {
    public InteractionEventDispatcher(Handler eventHandler) {
        super(eventHandler);
    }

    @Override
    final void dispatch(Enum event, Set listeners,
                               PlayerEvent eventData) {
        // A null event throws NullPointerException at the switch, and a value of another enum type
        // throws ClassCastException here, both before any listener runs.
        InteractionEvent interactionEvent = (InteractionEvent) event;
        switch (interactionEvent) {
            case OPEN:
                FullscreenEvent2 openEvent = (FullscreenEvent2) eventData;
                // The same payload reference is handed to every listener, in the set's iteration
                // order.
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((Fullscreen2Listener) listener).onFullscreen(openEvent);
                }

                break;
            case CLOSE:
                BeforePlayEvent closeEvent = (BeforePlayEvent) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((BeforePlayListener) listener).onBeforePlay(closeEvent);
                }

                break;
            case CLICK:
                MessageEvent clickEvent = (MessageEvent) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((MessageListener) listener).onMessage(clickEvent);
                }
                break;
            // Any other InteractionEvent value reaches no listener.
            default:
                break;
        }
    }
}
