package app.event;

import androidx.annotation.NonNull;

import player.Player;

public class MetadataCueEvent extends PlayerEvent {
    private final String text;
    private final double startTime;
    private final double endTime;

    /**
     * Start and end times are stored unchecked, so endTime may be less than startTime.
     */
    public MetadataCueEvent(@NonNull Player player, @NonNull String text, double startTime, double endTime) {
        super(player);
        this.text = text;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public double getEndTime() {
        return endTime;
    }

    /**
     * Always reports {@link CueType#UNKNOWN}.
     */
    public CueType getType() {
        return CueType.UNKNOWN;
    }

    @NonNull
    public String getText() {
        return text;
    }

    /**
     * Denotes the start time.
     *
     * @return The start time.
     */
    public double getStartTime() {
        return startTime;
    }

    /**
     * getType always returns UNKNOWN in this class, so DATE_RANGE and PROGRAM_DATE_TIME are never
     * reported by it.
     */
    public enum CueType {
        /**
         * Cue Type hasn't been parsed yet.
         */
        UNKNOWN,
        /**
         * HLS DATERANGE metadata.
         */
        DATE_RANGE,
        /**
         * HLS #EXT-X-PROGRAM-DATE-TIME metadata.
         */
        PROGRAM_DATE_TIME
    }
}
