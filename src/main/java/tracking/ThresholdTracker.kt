package tracking

/**
 * Follows an ad's playback progress and acts once the elapsed time passes a threshold.
 */
interface ThresholdTracker {

  /** Puts the tracked view back as it was before playback started. */
  fun reset()

  /** Called with the playback time elapsed so far, in milliseconds. */
  fun onProgress(elapsed: Long)
}
