/*
 * Delivers MUTE as a MuteEvent to MuteListener.onMute and VOLUME as a BufferEvent2 to
 * Buffer2Listener.onBuffer2, calling the callback once per listener in the set's iteration order.
 */
package app.events2;

import app.event.EventListener;
import app.event.MuteEvent;
import app.event.PlayerEvent;
import app.event.BufferEvent2;

import android.os.Handler;

import app.events.MuteListener;
import app.events.Buffer2Listener;
import app.eventtypes.VolumeEventType;

import java.util.Set;

public final class VolumeEventDispatcher extends EventDispatcher {
    public VolumeEventDispatcher(Handler eventHandler) {
        super(eventHandler);
    }

    @Override
    final void dispatch(Enum event, Set listeners,
                               PlayerEvent eventData) {
        // A null event throws NullPointerException at the switch; an event of another enum type
        // throws ClassCastException here.
        VolumeEventType volumeEvent = (VolumeEventType) event;
        switch (volumeEvent) {
            case MUTE:
                MuteEvent muteEvent = (MuteEvent) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((MuteListener) listener).onMute(muteEvent);
                }

                break;
            case VOLUME:
                // A null payload passes the cast and is handed to every listener.
                BufferEvent2 volumeChangedEvent = (BufferEvent2) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((Buffer2Listener) listener).onBuffer2(volumeChangedEvent);
                }

                break;
            default:
                break;
        }
    }
}
