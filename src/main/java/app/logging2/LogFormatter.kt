package app.logging2

import android.util.Log

/**
 * Formats a log entry the way logcat shows it: priority letter, tag and message.
 */
object LogFormatter {

    fun format(priority: Int, tag: String?, message: String): String {
        val level = when (priority) {
            Log.VERBOSE -> "V"
            Log.DEBUG -> "D"
            Log.INFO -> "I"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            Log.ASSERT -> "A"
            else -> priority.toString()
        }
        return "$level/${tag.orEmpty()}: $message"
    }
}
