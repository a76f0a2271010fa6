package tv.teads.sdk.utils.sumologger

/**
 * Stand-in for the Teads SDK's Sumo Logic event logger (not served): keeps the events it is given
 * instead of sending them.
 */
class SumoLogger {

    private val logged = mutableListOf<String>()

    /** The events logged so far, oldest first. */
    val events: List<String>
        @Synchronized get() = logged.toList()

    /** Logs [event]. */
    @Synchronized
    fun a(event: String) {
        logged.add(event)
    }

    companion object {
        /** The events the video player logs. */
        enum class b {
            PlayerReady;

            /** The event's name as logged. */
            fun a(): String = name
        }
    }
}
