/*
 * Delivers BUFFER_CHANGE events, cast to ProgressEvent, to each registered ProgressListener
 * through onProgress on the dispatcher's handler thread; any other BufferEventType value reaches
 * the switch and delivers nothing.
 */
package app.events2;

import android.os.Handler;

import app.event.Listener;
import app.event.PlayerEvent;
import app.event.ProgressEvent;

import app.events.ProgressListener;

import app.eventtypes.BufferEventType;

import java.util.Set;

public final class BufferEventDispatcher extends EventDispatcher<BufferEventType> {

    public BufferEventDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    final void dispatch(BufferEventType type, Set<Listener> listeners, PlayerEvent event) {
        switch (type) {
            case BUFFER_CHANGE:
                ProgressEvent e1 = (ProgressEvent) event;
                for (Listener listener : listeners) ((ProgressListener) listener).onProgress(e1);
                break;


        }
    }
}
