/*
 * Delivers playback events by switching on the app.eventtypes.PlayerEvent value and calling one
 * callback per case on every listener; for example, PLAY calls PresenterLifecycle.onConfig with a
 * ConfigEvent, and FIRST_FRAME calls PlaylistListener.onReady with a ReadyEvent. Unlike the plain
 * dispatchers, it extends FilteredEventDispatcher, whose constructor also receives the playlist
 * and ad dispatchers and an array of event types. Each case pairs one enum value with one payload
 * class and one listener interface, so those three must change together.
 */
package app.events2;

import app.event.CaptionEvent;
import app.event.CompleteEvent;
import app.event.ConfigEvent;
import app.event.ErrorEvent;
import app.event.EventListener;
import app.event.PlaybackRateChangedEvent;
import app.event.PlayerEvent;
import app.event.PlaylistEvent2;
import app.event.PlaylistLoadEvent;
import app.event.PlaylistStateEvent;
import app.event.ReadyEvent;

import android.os.Handler;

import app.events.AdListener2;
import app.events.CaptionListener;
import app.events.ConfigListener;
import app.events.FullscreenListener;
import app.events.FullscreenStateListener;
import app.events.PlaybackRateChangedListener;
import app.events.PlaylistListener;
import app.events.PresenterLifecycle;
import app.events.SetupListener;

import java.util.Set;

/**
 * Dispatches playback events.
 */
public final class PlayerEventDispatcher extends FilteredEventDispatcher {
    /**
     * The playlist and ad dispatchers are passed straight to the superclass; this class keeps no
     * reference of its own to either.
     */
    public PlayerEventDispatcher(Handler eventHandler, PlaylistEventDispatcher playlistEventDispatcher,
                                 AdEventDispatcher adEventDispatcher) {
        // ERROR and WARNING are the two values in the array handed to the superclass, whereas
        // SeekEventDispatcher2 passes an empty array of its own enum type.
        super(eventHandler, playlistEventDispatcher, adEventDispatcher, new app.eventtypes.PlayerEvent[] {
                app.eventtypes.PlayerEvent.ERROR,
                app.eventtypes.PlayerEvent.WARNING
        });
    }

    /**
     * event must be a PlayerEvent type, and eventData must be the payload class its case casts to.
     * Otherwise a ClassCastException is thrown before any listener runs. A null event throws
     * NullPointerException at the switch. Every listener must implement that case's interface. A
     * mismatch throws partway through the loop, after earlier listeners have already received the
     * event. An empty set delivers nothing.
     */
    @Override
    final void deliver(Enum event, Set listeners, PlayerEvent eventData) {
        // The fully qualified name is needed because the simple name PlayerEvent refers to the
        // imported payload type app.event.PlayerEvent.
        app.eventtypes.PlayerEvent playbackEvent = (app.eventtypes.PlayerEvent) event;
        switch (playbackEvent) {
            case PLAY:
                // A null eventData passes this cast, so listeners receive null rather than the
                // call failing here.
                ConfigEvent playEvent = (ConfigEvent) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((PresenterLifecycle) listener).onConfig(playEvent);
                }

                break;
            case PAUSE:
                PlaylistLoadEvent pauseEvent = (PlaylistLoadEvent) eventData;
                // PAUSE delivers a PlaylistLoadEvent through AdListener2.onPlaylistLoad, so every
                // listener in this set must implement AdListener2.
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((AdListener2) listener).onPlaylistLoad(pauseEvent);
                }

                break;
            case BUFFER:
                PlaylistStateEvent bufferEvent = (PlaylistStateEvent) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((SetupListener) listener).onPlaylistState(bufferEvent);
                }

                break;
            case IDLE:
                PlaylistEvent2 idleEvent = (PlaylistEvent2) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((FullscreenStateListener) listener).onPlaylist2(idleEvent);
                }

                break;
            case COMPLETE:
                CompleteEvent completeEvent = (CompleteEvent) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((FullscreenListener) listener).onComplete(completeEvent);
                }

                break;
            case FIRST_FRAME:
                ReadyEvent firstFrameEvent = (ReadyEvent) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((PlaylistListener) listener).onReady(firstFrameEvent);
                }

                break;
            case ERROR:
                // ERROR hands the ErrorEvent to ConfigListener.onError, and WARNING below hands a
                // CaptionEvent to CaptionListener.onCaption; both are the values listed in the
                // constructor's array.
                ErrorEvent errorEvent = (ErrorEvent) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((ConfigListener) listener).onError(errorEvent);
                }

                break;
            case WARNING:
                CaptionEvent warningEvent = (CaptionEvent) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((CaptionListener) listener).onCaption(warningEvent);
                }

                break;
            case PLAYBACK_RATE_CHANGED:
                PlaybackRateChangedEvent playbackRateChangedEvent = (PlaybackRateChangedEvent) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((PlaybackRateChangedListener) listener).onPlaybackRateChanged(playbackRateChangedEvent);
                }
                break;
            // A PlayerEvent type with no case here reaches no listener, so each new value needs
            // its own case.
            default:
                break;
        }
    }
}
