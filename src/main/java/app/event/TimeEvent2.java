package app.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.media.MediaSource;
import player.Player;

public class TimeEvent2 extends PlayerEvent {
    private final MediaSource source;
    private final String tag;
    private final double position;
    private final double duration;
    private final int flags;
    private final String label;

    /**
     * tag may be null while label may not, so readers of tag must handle null. Position and
     * duration are stored unchecked, so position may exceed duration.
     */
    public TimeEvent2(@NonNull Player player, @NonNull MediaSource source, @Nullable String tag, double position, double duration, int flags, @NonNull String label) {
        super(player);
        this.source = source;
        this.tag = tag;
        this.position = position;
        this.duration = duration;
        this.flags = flags;
        this.label = label;
    }

    /**
     * Returns the current playback time.
     *
     * @return The playback time.
     */
    public double getPosition() {
        return position;
    }

    /**
     * Returns the duration of the current media item.
     *
     * @return The duration.
     */
    public double getDuration() {
        return duration;
    }
}
