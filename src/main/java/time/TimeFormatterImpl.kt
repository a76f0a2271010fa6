package time

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Formats with a date pattern (e.g. "HH:mm, d MMM yyyy") in the locale of the resources, in the
 * device's time zone.
 */
class TimeFormatterImpl(
    private val resources: ContextResources,
    private val pattern: String
) : TimeFormatter {

    override fun format(timestamp: Long): String =
        SimpleDateFormat(pattern, resources.locale).format(Date(timestamp))
}
