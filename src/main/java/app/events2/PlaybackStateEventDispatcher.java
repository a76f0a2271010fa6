/*
 * Routes playback-state events to their listeners on the dispatcher's handler thread: OPEN casts
 * the event to PauseEvent for onPause, and CLOSE casts it to PlaylistCompleteEvent for
 * onPlaylistComplete. Any other PlaybackStateEventType delivers nothing, and an event of the wrong
 * class throws ClassCastException on that thread.
 */
package app.events2;

import android.os.Handler;

import app.event.Listener;
import app.event.PauseEvent;
import app.event.PlayerEvent;
import app.event.PlaylistCompleteEvent;

import app.events.PauseListener;
import app.events.PlaylistCompleteListener;

import app.eventtypes.PlaybackStateEventType;

import java.util.Set;

public final class PlaybackStateEventDispatcher extends EventDispatcher<PlaybackStateEventType> {

    public PlaybackStateEventDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    final void dispatch(PlaybackStateEventType type, Set<Listener> listeners, PlayerEvent event) {
        switch (type) {
            case OPEN:
                PauseEvent e1 = (PauseEvent) event;
                for (Listener listener : listeners) ((PauseListener) listener).onPause(e1);
                return;
            case CLOSE:
                PlaylistCompleteEvent e2 = (PlaylistCompleteEvent) event;
                for (Listener listener : listeners) ((PlaylistCompleteListener) listener).onPlaylistComplete(e2);
                break;


        }
    }
}
