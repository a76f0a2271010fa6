package app.cue

import app.viewability.Viewability

/**
 * A timed metadata cue of the playing stream, with its start time in seconds.
 */
interface Cue : Viewability {
    val start: Double
}
