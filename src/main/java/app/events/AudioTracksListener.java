/*
 * Listener contract that receives each AudioTracksEvent through onAudioTracks, as an
 * EventListener.
 */
package app.events;

import app.event.AudioTracksEvent;
import app.event.EventListener;

public interface AudioTracksListener extends EventListener {
    void onAudioTracks(AudioTracksEvent audioTracksEvent);
}
