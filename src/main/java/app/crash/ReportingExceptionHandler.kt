package app.crash

import tv.teads.sdk.utils.logger.TeadsLog

/**
 * An uncaught exception handler that notifies its listener about it and then invokes the default
 * handler for further handling.
 *
 * @param crashListener a listener that should be notified about the exception
 * @param defaultHandler the default uncaught exception handler
 */
class ReportingExceptionHandler(private val crashListener: ReportingExceptionHandler.CrashListener,
                                private val defaultHandler: Thread.UncaughtExceptionHandler?)
    : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {

        // Exceptions from the listener are logged and swallowed. An Error is not caught, but the
        // finally block still runs.
        try {
            crashListener.onCrash(thread, throwable)
        } catch (e: Exception) {
            TeadsLog.e(
                    "TeadsUncaughtExceptionHandler",
                    "An error occurred in the uncaught exception handler",
                    e)
        } finally {
            TeadsLog.d(
                    "TeadsUncaughtExceptionHandler",
                    "TeadsCrashReporter completed exception processing. Invoking default exception handler.")

            // Runs in finally, so the previous handler always receives the original throwable.
            // Skipped when there was none.
            defaultHandler?.uncaughtException(thread, throwable)

        }
    }

    /**
     * Notified about an uncaught exception before the default handler is invoked.
     */
    interface CrashListener {
        fun onCrash(crashedThread: Thread?, throwable: Throwable?)
    }
}
