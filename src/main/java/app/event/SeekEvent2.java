package app.event;

import androidx.annotation.NonNull;

import player.Player;

/**
 * This event is dispatched when video is scrubbed via the controlbar timeslider or when player.seek() is called.
 *
 */
public class SeekEvent2 extends PlayerEvent {
    private final double position;
    private final double duration;

    /**
     * Position comes before duration here. Both are doubles, so swapping them compiles without any
     * warning.
     */
    public SeekEvent2(@NonNull Player player, double position, double duration) {
        super(player);
        this.position = position;
        this.duration = duration;
    }

    public double getDuration() {
        return duration;
    }

    public double getPosition() {
        return position;
    }
}
