/*
 * Delivers audio-track events to the listeners registered under an AudioEventType, on the handler
 * thread given to EventDispatcher. AUDIO_TRACKS casts the event to AudioTracksEvent for
 * onAudioTracks, and AUDIO_TRACK_CHANGED casts it to PlaylistIndexEvent for onPlaylistIndex. An
 * event of a mismatched class throws ClassCastException on that thread.
 */
package app.events2;

import android.os.Handler;

import app.event.AudioTracksEvent;
import app.event.Listener;
import app.event.PlayerEvent;
import app.event.PlaylistIndexEvent;

import app.events.PlaylistIndexListener;
import app.events.AudioTracksListener;

import app.eventtypes.AudioEventType;

import java.util.Set;

public final class AudioEventDispatcher extends EventDispatcher<AudioEventType> {

    public AudioEventDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    final void dispatch(AudioEventType type, Set<Listener> listeners, PlayerEvent event) {
        switch (type) {
            case AUDIO_TRACKS:
                AudioTracksEvent e1 = (AudioTracksEvent) event;
                for (Listener listener : listeners) ((AudioTracksListener) listener).onAudioTracks(e1);
                return;
            case AUDIO_TRACK_CHANGED:
                PlaylistIndexEvent e2 = (PlaylistIndexEvent) event;
                for (Listener listener : listeners) ((PlaylistIndexListener) listener).onPlaylistIndex(e2);
                break;
        }
    }
}
