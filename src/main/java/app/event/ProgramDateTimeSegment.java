package app.event;

import androidx.annotation.NonNull;

import java.util.Date;

import player.Player;

public class ProgramDateTimeSegment extends MetadataCueEvent {
    private final Date programDateTime;

    public ProgramDateTimeSegment(@NonNull Player player, @NonNull String id, double start, double end, @NonNull Date programDateTime) {
        super(player, id, start, end);
        this.programDateTime = programDateTime;
    }

    /**
     * This override always reports PROGRAM_DATE_TIME for this cue kind.
     */
    @Override
    @NonNull
    public CueType getType() {
        return CueType.PROGRAM_DATE_TIME;
    }

    /**
     * The stored Date is returned itself, so a caller can mutate it.
     */
    @NonNull
    public Date getProgramDateTime() {
        return this.programDateTime;
    }
}
