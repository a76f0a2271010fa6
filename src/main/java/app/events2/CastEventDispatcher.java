/*
 * Hands each CAST event, cast to ControlsEvent, to onControls of every listener registered for
 * CAST, which the switch treats as a BufferListener; the call runs on the handler given at
 * construction.
 */
package app.events2;

import android.os.Handler;

import app.event.ControlsEvent;
import app.event.Listener;
import app.event.PlayerEvent;

import app.events.BufferListener;

import app.eventtypes.CastEventType;

import java.util.Set;

public final class CastEventDispatcher extends EventDispatcher<CastEventType> {

    public CastEventDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    final void dispatch(CastEventType type, Set<Listener> listeners, PlayerEvent event) {
        switch (type) {
            case CAST:
                ControlsEvent e1 = (ControlsEvent) event;
                for (Listener listener : listeners) ((BufferListener) listener).onControls(e1);
                break;


        }
    }
}
