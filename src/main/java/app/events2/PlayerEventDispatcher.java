package app.events2;

import app.event.BufferEvent;
import app.event.CompleteEvent;
import app.event.ErrorEvent;
import app.event.EventListener;
import app.event.FirstFrameEvent;
import app.event.IdleEvent;
import app.event.PauseEvent;
import app.event.PlayEvent;
import app.event.PlaybackRateChangedEvent;
import app.event.PlayerEvent;
import app.event.WarningEvent;

import android.os.Handler;

import app.events.BufferListener;
import app.events.CompleteListener;
import app.events.ErrorListener;
import app.events.FirstFrameListener;
import app.events.IdleListener;
import app.events.PauseListener;
import app.events.PlayListener;
import app.events.RateListener;
import app.events.WarningListener;
import app.eventtypes.PlaybackEvent;

import java.util.Set;

/**
 * Dispatches playback events.
 */
public final class PlayerEventDispatcher extends FilteredEventDispatcher {
    /**
     * Both dispatchers are only handed to the superclass. Nothing in this class reads them.
     */
    public PlayerEventDispatcher(Handler eventHandler, PlaylistEventDispatcher playlistEventDispatcher,
                                 AdEventDispatcher adEventDispatcher) {
        // ERROR and WARNING are the only playback types passed in this array. SeekEventDispatcher2
        // passes an empty one.
        super(eventHandler, playlistEventDispatcher, adEventDispatcher, new PlaybackEvent[] {
                PlaybackEvent.ERROR,
                PlaybackEvent.WARNING
        });
    }

    /**
     * event must be a PlaybackEvent, and eventData must be the payload class its case casts to.
     * Otherwise a ClassCastException is thrown before any listener runs. A null event throws
     * NullPointerException at the switch. Every listener must implement that case's interface. A
     * mismatch throws partway through the loop, after earlier listeners have already received the
     * event. An empty set delivers nothing.
     */
    @Override
    final void deliver(Enum event, Set listeners, PlayerEvent eventData) {
        PlaybackEvent playbackEvent = (PlaybackEvent) event;
        switch (playbackEvent) {
            case PLAY:
                PlayEvent playEvent = (PlayEvent) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((PlayListener) listener).onPlay(playEvent);
                }

                break;
            case PAUSE:
                PauseEvent pauseEvent = (PauseEvent) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((PauseListener) listener).onPause(pauseEvent);
                }

                break;
            case BUFFER:
                BufferEvent bufferEvent = (BufferEvent) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((BufferListener) listener).onBuffer(bufferEvent);
                }

                break;
            case IDLE:
                IdleEvent idleEvent = (IdleEvent) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((IdleListener) listener).onIdle(idleEvent);
                }

                break;
            case COMPLETE:
                CompleteEvent completeEvent = (CompleteEvent) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((CompleteListener) listener).onComplete(completeEvent);
                }

                break;
            case FIRST_FRAME:
                FirstFrameEvent firstFrameEvent = (FirstFrameEvent) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((FirstFrameListener) listener).onFirstFrame(firstFrameEvent);
                }

                break;
            case ERROR:
                ErrorEvent errorEvent = (ErrorEvent) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((ErrorListener) listener).onError(errorEvent);
                }

                break;
            case WARNING:
                WarningEvent warningEvent = (WarningEvent) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((WarningListener) listener).onWarning(warningEvent);
                }

                break;
            case PLAYBACK_RATE_CHANGED:
                PlaybackRateChangedEvent playbackRateChangedEvent = (PlaybackRateChangedEvent) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((RateListener) listener).onPlaybackRateChanged(playbackRateChangedEvent);
                }
                break;
            // A PlaybackEvent value with no case here reaches no listener, so each new value needs
            // its own case.
            default:
                break;
        }
    }
}
