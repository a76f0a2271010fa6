/*
 * Routes setup-phase events to listeners on the dispatcher's handler thread. SETUP passes a
 * SetupEvent to onSetup, READY a SeekEvent to onSeek of PlayerIdleListener, and SETUP_ERROR an
 * ItemSelectedEvent to onItemSelected of CastListener. Every case casts the event before its loop,
 * so a poster must pair each type with that class, or a ClassCastException is thrown there.
 */
package app.events2;

import android.os.Handler;

import app.event.ItemSelectedEvent;
import app.event.Listener;
import app.event.PlayerEvent;
import app.event.SeekEvent;

import app.events.CastListener;
import app.events.PlayerIdleListener;

import app.eventtypes.SetupEventType;

import player.SetupEvent;
import player.SetupListener;

import java.util.Set;

public final class SetupEventDispatcher extends EventDispatcher<SetupEventType> {

    public SetupEventDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    final void dispatch(SetupEventType type, Set<Listener> listeners, PlayerEvent event) {
        switch (type) {
            case SETUP:
                SetupEvent e1 = (SetupEvent) event;
                for (Listener listener : listeners) ((SetupListener) listener).onSetup(e1);
                return;
            case READY:
                SeekEvent e2 = (SeekEvent) event;
                for (Listener listener : listeners) ((PlayerIdleListener) listener).onSeek(e2);
                return;
            case SETUP_ERROR:
                ItemSelectedEvent e3 = (ItemSelectedEvent) event;
                for (Listener listener : listeners) ((CastListener) listener).onItemSelected(e3);
                break;


        }
    }
}
