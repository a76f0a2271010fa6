/*
 * Listener contract that receives each PlaybackRateChangedEvent through onPlaybackRateChanged,
 * registered as an EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.PlaybackRateChangedEvent;

public interface PlaybackRateChangedListener extends EventListener {
    void onPlaybackRateChanged(PlaybackRateChangedEvent playbackRateChangedEvent);
}
