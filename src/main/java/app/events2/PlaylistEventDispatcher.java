/*
 * Delivers the three PlaylistEvent values: PLAYLIST gives a PlaylistLoadedEvent to
 * PlaylistLoadedListener.onPlaylistLoaded, PLAYLIST_ITEM gives a PlaylistItemEvent to
 * PlayerEventListener.onPlaylistItem, and PLAYLIST_COMPLETE gives a PlaylistCompleteEvent to
 * PlaylistCompleteListener.onPlaylistComplete. It extends the plain EventDispatcher, and both
 * PlayerEventDispatcher and SeekEventDispatcher2 take an instance of it in their constructors.
 */
package app.events2;

import app.event.EventListener;
import app.event.PlayerEvent;
import app.event.PlaylistCompleteEvent;
import app.event.PlaylistItemEvent;
import app.event.PlaylistLoadedEvent;

import android.os.Handler;

import app.events.PlaylistCompleteListener;
import app.events.PlayerEventListener;
import app.events.PlaylistLoadedListener;
import app.eventtypes.PlaylistEvent;

import java.util.Set;

public final class PlaylistEventDispatcher extends EventDispatcher {
    public PlaylistEventDispatcher(Handler eventHandler) {
        super(eventHandler);
    }

    @Override
    final void dispatch(Enum event, Set listeners,
                               PlayerEvent eventData) {
        // An event from another enum throws ClassCastException here, and a null one throws
        // NullPointerException at the switch, both before any listener is called.
        PlaylistEvent playlistEvent = (PlaylistEvent) event;
        switch (playlistEvent) {
            case PLAYLIST:
                PlaylistLoadedEvent playlistLoadedEvent = (PlaylistLoadedEvent) eventData;
                // PlaylistLoadedListener is also the callback that StreamEventDispatcher uses for
                // its OPEN event.
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((PlaylistLoadedListener) listener).onPlaylistLoaded(playlistLoadedEvent);
                }
                break;
            case PLAYLIST_ITEM:
                PlaylistItemEvent playlistItemEvent = (PlaylistItemEvent) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((PlayerEventListener) listener).onPlaylistItem(playlistItemEvent);
                }

                break;
            case PLAYLIST_COMPLETE:
                PlaylistCompleteEvent playlistCompleteEvent = (PlaylistCompleteEvent) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((PlaylistCompleteListener) listener).onPlaylistComplete(playlistCompleteEvent);
                }
                break;
            // A PlaylistEvent value with no case here is dropped without error.
            default:
                break;
        }
    }
}
