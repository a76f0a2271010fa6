/*
 * Routes caption events to listeners on the handler thread: CAPTIONS_LIST sends a CaptionsEvent to
 * onCaptions, and CAPTIONS_CHANGED sends a BufferEvent to onBuffer of BufferEventListener. The
 * event object must be of the class its case casts to, or the cast throws before any listener
 * runs.
 */
package app.events2;

import android.os.Handler;

import app.event.BufferEvent;
import app.event.CaptionsEvent;
import app.event.Listener;
import app.event.PlayerEvent;

import app.events.BufferEventListener;
import app.events.CaptionsListener;

import app.eventtypes.CaptionEventType;

import java.util.Set;

public final class CaptionEventDispatcher extends EventDispatcher<CaptionEventType> {

    public CaptionEventDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    final void dispatch(CaptionEventType type, Set<Listener> listeners, PlayerEvent event) {
        switch (type) {
            case CAPTIONS_LIST:
                CaptionsEvent e1 = (CaptionsEvent) event;
                for (Listener listener : listeners) ((CaptionsListener) listener).onCaptions(e1);
                return;
            case CAPTIONS_CHANGED:
                BufferEvent e2 = (BufferEvent) event;
                for (Listener listener : listeners) ((BufferEventListener) listener).onBuffer(e2);
                break;


        }
    }
}
