package app.common

/**
 * Interface defining a clock abstraction.
 * This allows for dependency injection of different clock implementations (e.g., System.currentTimeMillis).
 */
interface Clock {
    /**
     * Returns the current time in milliseconds.
     * @return The current time in milliseconds.
     */
    fun get(): Long

    /**
     * Implementation of the Clock interface that returns the current system time.
     */
    class SystemClock2: Clock {
        /**
         * Returns the current system time in milliseconds.
         * @return The current system time in milliseconds.
         */
        override fun get(): Long {
            // Wall-clock time can jump when the device time changes, so differences between
            // readings can be negative or too large.
            return System.currentTimeMillis()
        }
    }
}
