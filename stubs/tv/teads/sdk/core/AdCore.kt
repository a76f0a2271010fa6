package tv.teads.sdk.core

/**
 * Stand-in for the Teads SDK ad core (not served): the state of one ad that its components report
 * to. It keeps whether the ad was completed and whether it was closed, the ad's [params] and the
 * [listener] its video player reports to.
 */
class AdCore(val params: AdParams) {
    val listener = AdCoreListener()

    @Volatile
    var isCompleted: Boolean = false
        private set

    @Volatile
    var isClosed: Boolean = false
        private set

    /** The ad ran to its end (e.g. its end screen finished). */
    fun complete() {
        isCompleted = true
    }

    /** The user closed the ad. */
    fun close() {
        isClosed = true
    }
}
