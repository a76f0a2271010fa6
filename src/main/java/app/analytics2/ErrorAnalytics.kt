package app.analytics2

/**
 * Interface for tracking application errors and crashes.
 */
interface ErrorAnalytics {
    /**
     * Called when a network error occurs.
     */
    fun onNetworkError()

    /**
     * Called when the application crashes.
     *
     * @param crashDetails Details about the crash.
     */
    fun onCrash(crashDetails: String?)
}
