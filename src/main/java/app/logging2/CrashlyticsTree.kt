package app.logging2

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Bridges [timber.log.Timber.Tree] to Firebase Crashlytics log and error reporting.
 *
 * Verbose and debug levels are ignored; info and warning log to Crashlytics breadcrumbs only; error and assert record exceptions.
 */
class CrashlyticsTree : timber.log.Timber.Tree() {
    private fun recordCrashlyticsError(priority: Int, tag: String?, message: String, t: Throwable?) {
        val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
        // Custom keys are overwritten on every error, so they describe only the most recent one.
        crashlytics.setCustomKey("priority", priority)
        crashlytics.setCustomKey("tag", tag?: "")
        crashlytics.setCustomKey("message", message)
        var exception = t
        // With no throwable, a synthetic exception carrying the formatted message is recorded so
        // that the error still shows as a non-fatal.
        if (exception == null) {
            Log.println(priority, tag, message)
            exception = java.lang.Exception(LogFormatter.format(priority, tag, message))
        } else {
            // On this path only the stack trace goes to logcat, not the message.
            exception.printStackTrace()
        }

        crashlytics.recordException(exception)
    }

    private fun logToCrashlytics(priority: Int, tag: String?, message: String) {
        Log.println(priority, tag, message)
        FirebaseCrashlytics.getInstance().log(LogFormatter.format(priority, tag, message))
    }

    /**
     * Priorities at or below DEBUG (VERBOSE 2, DEBUG 3) are dropped. Any priority outside the
     * listed levels is ignored as well.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        //see Log.java for constants
        if (priority <= Log.DEBUG) {
            return
        }
        if (priority == Log.INFO || priority == Log.WARN) {
            logToCrashlytics(priority, tag, message)
        }else if(priority == Log.ERROR || priority == Log.ASSERT){
            recordCrashlyticsError(priority, tag, message, t)
        }
    }

    companion object

}
