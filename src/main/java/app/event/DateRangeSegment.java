/*
 * A metadata cue for a date-range tag: id, start and end go to MetadataCueEvent, while this class
 * keeps the attribute map, label, optional end date, duration and raw tag text, and getType always
 * answers DATE_RANGE so handlers can branch on cue kind.
 */
package app.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;
import java.util.Map;

import player.Player;

public class DateRangeSegment extends MetadataCueEvent {
    private final Date endDate;
    private final String label;
    /**
     * Stored as given, not computed from start and end, so the two may disagree.
     */
    private final double duration;
    private final Map<String, String> attributes;
    private final String content;

    public DateRangeSegment(@NonNull Player player, @NonNull Map<String, String> attributes, @NonNull String id, double start, double end, @NonNull String label, @Nullable Date endDate, double duration, @NonNull String content) {
        super(player, id, start, end);
        this.attributes = attributes;
        this.label = label;
        this.endDate = endDate;
        this.duration = duration;
        this.content = content;
    }

    @Override
    public CueType getType() {
        return CueType.DATE_RANGE;
    }

    @NonNull
    public Map<String, String> getAttributes() {
        // Returns the caller's map itself, not a copy.
        return this.attributes;
    }

    public double getDuration() {
        return this.duration;
    }

    @NonNull
    public String getLabel() {
        return this.label;
    }

    @Nullable
    public Date getEndDate() {
        return this.endDate;
    }

    /**
     * The tag as the playlist has it.
     */
    @NonNull
    public String getContent() {
        return this.content;
    }
}
