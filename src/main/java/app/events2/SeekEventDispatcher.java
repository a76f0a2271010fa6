/*
 * Delivers each SEEK_RANGE event, cast to SeekRangeEvent, to onSeekRange of every registered
 * SeekRangeListener on the handler thread; other SeekEventType values pass through the switch
 * without delivery.
 */
package app.events2;

import android.os.Handler;

import app.event.Listener;
import app.event.PlayerEvent;

import player.SeekEventType;
import player.SeekRangeEvent;
import player.SeekRangeListener;

import java.util.Set;

public final class SeekEventDispatcher extends EventDispatcher<SeekEventType> {

    public SeekEventDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    final void dispatch(SeekEventType type, Set<Listener> listeners, PlayerEvent event) {
        switch (type) {
            case SEEK_RANGE:
                SeekRangeEvent e1 = (SeekRangeEvent) event;
                for (Listener listener : listeners) ((SeekRangeListener) listener).onSeekRange(e1);
                break;


        }
    }
}
