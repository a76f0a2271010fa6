/*
 * Teaches Moshi to turn ISO-8601 strings into Date and back, in UTC. create hands out the adapter
 * only for unannotated Date types, wrapped by nullSafe. fromJson tries each pattern in turn, and
 * toJson always writes the first.
 */
package jsonadapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads and writes [Date] fields as ISO-8601 UTC strings ("2020-01-31T12:00:00Z", with or without
 * milliseconds or an offset). JSON null stays null.
 */
class DateAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? =
        if (annotations.isEmpty() && Types.getRawType(type) == Date::class.java) {
            DateAdapter().nullSafe()
        } else {
            null
        }

    private class DateAdapter : JsonAdapter<Date>() {

        override fun fromJson(reader: JsonReader): Date {
            val text = reader.nextString()
            // Offset patterns come first because parse may stop before the end of the text, so a
            // plain pattern would accept "2020-01-31T12:00:00+02:00" and drop the offset.
            // "2020-01-31T12:00:00Z" fails the first pattern at the missing '.' and matches the
            // second.
            for (pattern in PATTERNS) {
                try {
                    return format(pattern).parse(text) ?: continue
                } catch (ignored: ParseException) {
                }
            }
            throw ParseException("Unparseable date: $text at ${reader.path}", 0)
        }

        override fun toJson(writer: JsonWriter, value: Date?) {
            writer.value(value?.let { format(PATTERNS[0]).format(it) })
        }

        /**
         * A new formatter is made per call, since SimpleDateFormat keeps mutable state; the UTC
         * zone also applies to text with no offset.
         */
        private fun format(pattern: String) =
            SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    }

    private companion object {
        val PATTERNS = arrayOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
        )
    }
}
