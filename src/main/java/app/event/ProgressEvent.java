package app.event;

import androidx.annotation.NonNull;

import player.Player;

public class ProgressEvent extends PlayerEvent {
    private final int index;
    private final double duration;
    private final double position;

    /**
     * Duration comes before position here, unlike SeekEvent2, which takes position first. Both are
     * doubles, so a swap compiles without any warning.
     */
    public ProgressEvent(@NonNull Player player, int index, double duration, double position) {
        super(player);
        this.index = index;
        this.duration = duration;
        this.position = position;
    }

    /**
     * Current index in the playlist.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Current elapsed media position.
     */
    public double getPosition() {
        return position;
    }

    /**
     * Total playback duration of the media element.
     */
    public double getDuration() {
        return duration;
    }
}
