/*
 * Delivers FULLSCREEN events by casting the payload to app.event.FullscreenEvent and calling
 * onFullscreen on every FullscreenEventListener in the set; any other enum value is ignored.
 */
package app.events2;

import app.event.EventListener;
import app.event.PlayerEvent;

import android.os.Handler;

import app.events.FullscreenEventListener;
import app.eventtypes.FullscreenEvent;

import java.util.Set;

public final class FullscreenEventDispatcher extends EventDispatcher {
    public FullscreenEventDispatcher(Handler eventHandler) {
        super(eventHandler);
    }

    @Override
    final void dispatch(Enum event, Set listeners,
                               PlayerEvent eventData) {
        FullscreenEvent fullscreenEvent = (FullscreenEvent) event;
        switch (fullscreenEvent) {
            case FULLSCREEN:
                // The payload type is fully qualified because the simple name FullscreenEvent
                // already refers to the imported enum.
                app.event.FullscreenEvent fullscreenChangedEvent = (app.event.FullscreenEvent) eventData;
                // Each listener must implement FullscreenEventListener; one that does not throws
                // ClassCastException partway through, after earlier listeners in the set's
                // iteration order have been called.
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((FullscreenEventListener) listener).onFullscreen(fullscreenChangedEvent);
                }

                break;
            default:
                break;
        }
    }
}
