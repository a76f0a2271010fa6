package app.event;

import androidx.annotation.NonNull;

import player.Player;

/**
 * Dispatched when the playback rate of the current media item has changed.
 *
 */
public class PlaybackRateChangedEvent extends PlayerEvent {
    private final double rate;

    /**
     * The rate is stored as given, with no check for zero or negative values.
     */
    public PlaybackRateChangedEvent(@NonNull Player player, double rate) {
        super(player);
        this.rate = rate;
    }

    public double getPlaybackRate() {
        return rate;
    }
}
