/*
 * Routes seek and time updates through FilteredEventDispatcher: SEEK gives a SeekEvent to
 * PlayerIdleListener.onSeek, SEEKED gives a TimeEvent to SeekedListener.onSeeked, and TIME gives a
 * SeekEvent2 to PlaylistErrorListener.onTime. The constructor forwards the playlist and ad
 * dispatchers unchanged to the superclass.
 */
package app.events2;

import app.event.EventListener;
import app.event.PlayerEvent;
import app.event.SeekEvent;
import app.event.SeekEvent2;
import app.event.TimeEvent;

import android.os.Handler;

import app.events.PlayerIdleListener;
import app.events.SeekedListener;
import app.events.PlaylistErrorListener;
import app.eventtypes.PlayerTimeEvent;

import java.util.Set;

/**
 * Dispatches seek and time events.
 */
public final class SeekEventDispatcher2 extends FilteredEventDispatcher {
    public SeekEventDispatcher2(Handler eventHandler, PlaylistEventDispatcher playlistEventDispatcher,
                                AdEventDispatcher adEventDispatcher) {
        // The array handed to the superclass is empty, whereas PlayerEventDispatcher lists ERROR
        // and WARNING in its array.
        super(eventHandler, playlistEventDispatcher, adEventDispatcher, new PlayerTimeEvent[] {
        });
    }

    @Override
    final void deliver(Enum event, Set listeners, PlayerEvent eventData) {
        // Casting first means an event of another enum fails with ClassCastException before the
        // switch, and a null event fails with NullPointerException at the switch.
        PlayerTimeEvent playerTimeEvent = (PlayerTimeEvent) event;
        switch (playerTimeEvent) {
            case SEEK:
                SeekEvent seekEvent = (SeekEvent) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((PlayerIdleListener) listener).onSeek(seekEvent);
                }

                break;
            case SEEKED:
                TimeEvent seekedEvent = (TimeEvent) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((SeekedListener) listener).onSeeked(seekedEvent);
                }

                break;
            case TIME:
                // TIME carries a SeekEvent2, not the TimeEvent used by SEEKED, so each value must
                // be sent with its own payload class or the cast throws ClassCastException.
                SeekEvent2 timeEvent = (SeekEvent2) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((PlaylistErrorListener) listener).onTime(timeEvent);
                }

                break;
            default:
                break;
        }
    }
}
