/*
 * A metadata cue pinning a segment to a program date and time: id, start and end go to
 * MetadataCueEvent, the date and raw tag text stay here, and getType always answers
 * PROGRAM_DATE_TIME.
 */
package app.event;

import androidx.annotation.NonNull;

import java.util.Date;

import player.Player;

public class ProgramDateTimeSegment extends MetadataCueEvent {
    private final Date programDateTime;
    private final String content;

    public ProgramDateTimeSegment(@NonNull Player player, @NonNull String id, double start, double end, @NonNull Date programDateTime, @NonNull String content) {
        super(player, id, start, end);
        this.programDateTime = programDateTime;
        this.content = content;
    }

    @Override
    @NonNull
    public CueType getType() {
        return CueType.PROGRAM_DATE_TIME;
    }

    @NonNull
    public Date getProgramDateTime() {
        // The stored mutable Date itself; changes made through it alter this event.
        return this.programDateTime;
    }

    /**
     * The tag as the playlist has it.
     */
    @NonNull
    public String getContent() {
        return this.content;
    }
}
