package app.cue

import java.util.Date

/**
 * An HLS EXT-X-DATERANGE cue: its ID, start in seconds, tag text, attributes, CLASS label, END-DATE
 * (null when the range has none) and duration in seconds.
 */
class DateRangeCue(
    val id: String,
    override val start: Double,
    val content: String,
    val attributes: Map<String, String>,
    val label: String,
    val endDate: Date?,
    val duration: Double,
) : Cue
