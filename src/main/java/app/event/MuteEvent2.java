package app.event;

import androidx.annotation.NonNull;

import player.Player;

/**
 * This event is dispatched when video is muted or unmuted.
 *
 */
public class MuteEvent2 extends PlayerEvent {
    private final boolean muted;

    /**
     * The muted flag is fixed when the event is built. True means muted and false means unmuted.
     */
    public MuteEvent2(@NonNull Player player, boolean muted) {
        super(player);
        this.muted = muted;
    }

    /**
     * Returns whether the media is muted.
     *
     * @return muted state
     */
    public boolean getMuted() {
        return muted;
    }
}
