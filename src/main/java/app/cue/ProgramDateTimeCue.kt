package app.cue

import java.util.Date

/**
 * An HLS EXT-X-PROGRAM-DATE-TIME cue: its id, start in seconds, tag text and the wall-clock time of
 * the segment it precedes.
 */
class ProgramDateTimeCue(
    val id: String,
    override val start: Double,
    val content: String,
    val programDateTime: Date,
) : Cue
