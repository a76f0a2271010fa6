package time

/**
 * Turns a timestamp (milliseconds since the epoch) into the text shown beside an article.
 */
interface TimeFormatter {
    fun format(timestamp: Long): String
}
