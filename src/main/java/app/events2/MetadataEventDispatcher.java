/*
 * Delivers metadata events to listeners on the handler thread, through FilteredEventDispatcher's
 * ad-break filter. META sends a MetaEvent to onMeta, and METADATA_CUE_PARSED sends a ViewableEvent
 * to onViewable.
 */
package app.events2;

import android.os.Handler;

import app.event.Listener;
import app.event.MetaEvent;
import app.event.PlayerEvent;
import app.event.ViewableEvent;

import app.events.MetaListener;
import app.events.ViewableListener;

import app.eventtypes.MetadataEventType;

import java.util.Set;

public final class MetadataEventDispatcher extends FilteredEventDispatcher<MetadataEventType> {

    public MetadataEventDispatcher(Handler handler, PlaylistEventDispatcher playlistEventDispatcher,
                                   AdEventDispatcher adEventDispatcher) {
        // The empty allow-list means that while an IMA DAI ad break is active, both META and
        // METADATA_CUE_PARSED events are dropped.
        super(handler, playlistEventDispatcher, adEventDispatcher, new MetadataEventType[0]);
    }

    @Override
    final void deliver(MetadataEventType type, Set<Listener> listeners, PlayerEvent event) {
        switch (type) {
            case META:
                MetaEvent e1 = (MetaEvent) event;
                for (Listener listener : listeners) ((MetaListener) listener).onMeta(e1);
                return;
            case METADATA_CUE_PARSED:
                ViewableEvent e2 = (ViewableEvent) event;
                for (Listener listener : listeners) ((ViewableListener) listener).onViewable(e2);
                break;


        }
    }
}
