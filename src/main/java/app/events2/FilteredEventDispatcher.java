/*
 * Adds an on/off filter to EventDispatcher: while an ad break from AdClient.IMA_DAI runs, events
 * whose type is not in allowedEvents are dropped instead of passed to deliver. The constructor
 * registers this object with the playlist and ad dispatchers, so their PLAYLIST_ITEM,
 * AD_BREAK_START and AD_BREAK_END callbacks set filterActive. The check runs in dispatch on the
 * handler thread, so it uses the flag as it stands at delivery time, not at postEvent time.
 */
package app.events2;

import android.os.Handler;

import app.event.AdClickEvent;
import app.event.AdEvent;
import app.event.Listener;
import app.event.PlayerEvent;
import app.event.PlaylistItemEvent;

import app.events.AdBreakEndListener;
import app.events.AdBreakStartListener;
import app.events.PlayerEventListener;

import app.eventtypes.AdEventType;
import eventtype.EventType;
import app.eventtypes.PlaylistEvent;

import com.jwplayer.pub.api.media.ads.AdClient;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public abstract class FilteredEventDispatcher<T extends Enum<T> & EventType> extends EventDispatcher<T> implements
        AdBreakStartListener,
        AdBreakEndListener,
        PlayerEventListener {

    private List<T> allowedEvents;
    private boolean filterActive;

    public FilteredEventDispatcher(Handler handler, PlaylistEventDispatcher playlistEventDispatcher, AdEventDispatcher adEventDispatcher, T[] allowedEvents) {
        super(handler);
        this.allowedEvents = Arrays.asList(allowedEvents);

        /* subscribe to notifications */
        playlistEventDispatcher.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        adEventDispatcher.addListener(AdEventType.AD_BREAK_START, this);
        adEventDispatcher.addListener(AdEventType.AD_BREAK_END, this);
    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        filterActive = false;
    }

    @Override
    public void onAdBreakEnd(AdEvent event) {
        filterActive = false;
    }

    @Override
    public void onAdBreakStart(AdClickEvent event) {
        // Any other ad client clears the flag, so a break start from a non-DAI client after a DAI
        // break re-enables full delivery.
        filterActive = event.getAd() == AdClient.IMA_DAI;
    }

    abstract void deliver(T type, Set<Listener> listeners, PlayerEvent event);

    @Override
    final void dispatch(T type, Set<Listener> listeners, PlayerEvent event) {
        boolean contains = allowedEvents.contains(type);

        // During an IMA DAI ad break, only the allowed events are dispatched.
        if (filterActive && !contains) {
            return;
        }

        deliver(type, listeners, event);
    }
}
