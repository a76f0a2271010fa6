/*
 * Converts between epoch milliseconds, UTC timestamps with milliseconds and a literal Z, and an
 * upper-cased display date. toDisplayDate parses with the UTC pattern and reformats in the
 * device's default time zone, because displayFormat sets none.
 */
package app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import logging.Logger

class TimestampFormatter {
    private val timestampFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.UK).apply { timeZone = TimeZone.getTimeZone("UTC") }

    private val displayFormat =
        SimpleDateFormat("yyyy MMM d", Locale.UK)

    /**
     * Formats milliseconds in UTC using the same pattern that parse accepts.
     */
    fun formatTimestamp(timestamp: Long): String = timestampFormat.format(Date(timestamp))

    /**
     * Milliseconds since the epoch for a UTC timestamp in timestampFormat; throws ParseException
     * for any other text.
     */
    fun parse(timestamp: String): Long = timestampFormat.parse(timestamp)!!.time

    /**
     * Parse failures of the three caught kinds are logged and yield an empty string. Valid input
     * gives year, upper-cased UK month abbreviation and day, such as a month shown as JAN.
     */
    fun toDisplayDate(timestamp: String): String =
        try {
            displayFormat.format(timestampFormat.parse(timestamp)!!)
        } catch (e: ParseException) {
            logParseError(e, timestamp)
            ""
        } catch (e: NumberFormatException) {
            logParseError(e, timestamp)
            ""
        } catch (e: ArrayIndexOutOfBoundsException) {
            logParseError(e, timestamp)
            ""
        }.uppercase(Locale.UK)

    /**
     * The original text is logged with the exception so that bad input can be traced.
     */
    private fun logParseError(e: Exception, timestamp: String?) {
        Logger.e(e, "Error parsing timestamp: %s", timestamp)
    }
}
