package app.analytics2

/**
 * Interface for tracking user session events.
 * This interface is used to capture various session-related events such as session start, session end,
 * consent changes, and dwell time.
 */
interface SessionAnalytics {
    /** Event triggered when a session starts. */
    fun onSessionStart()

    /** Event triggered when a session ends. */
    fun onSessionEnd()

    /** Event triggered when the consent for tracking changes.
     * @param hasChanged Whether the consent has changed.
     * */
    fun onConsentChanged(hasChanged: Boolean)

    /** Event triggered when the application goes to the background. */
    fun onAppBackground()

    /** Event triggered when the application returns to the foreground. */
    fun onAppForeground()

    /** Tracks the amount of time spent on a screen or content.
     * @param timeSpent The duration of time spent.
     */
    fun onDwellTime(timeSpent: Int)

    /** Event triggered when a session resets. */
    fun onSessionReset()
}
