package helpers

import java.util.Locale

/**
 * Formats a video length given in seconds as a clock reading: "m:ss", or "h:mm:ss" from an hour
 * up. For example, 75 gives "1:15" and 3725 gives "1:02:05".
 */
object DurationFormatter {

    fun format(duration: Int): String {
        val total = duration.coerceAtLeast(0)
        val hours = total / 3600
        val minutes = total % 3600 / 60
        val seconds = total % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%d:%02d", minutes, seconds)
        }
    }
}
