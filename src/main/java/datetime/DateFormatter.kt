package datetime

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats and reads dates in one fixed pattern (by default day/month/year). Reading is strict: text
 * that does not match the pattern exactly is not a date.
 */
class DateFormatter(pattern: String = DEFAULT_PATTERN, locale: Locale = Locale.getDefault()) {

    private val dateFormat = SimpleDateFormat(pattern, locale).apply { isLenient = false }

    fun format(date: Date): String = synchronized(dateFormat) { dateFormat.format(date) }

    /** Throws [ParseException] when [text] is not a date in the pattern. */
    fun parse(text: String): Date = synchronized(dateFormat) {
        dateFormat.parse(text) ?: throw ParseException(text, 0)
    }

    fun isValid(text: String): Boolean = try {
        parse(text)
        true
    } catch (e: ParseException) {
        false
    }

    companion object {
        const val DEFAULT_PATTERN = "dd/MM/yyyy"
    }
}
