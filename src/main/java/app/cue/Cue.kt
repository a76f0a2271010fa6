package app.cue

/**
 * A timed metadata cue of the playing stream, with its start time in seconds.
 */
interface Cue {
    val start: Double
}
