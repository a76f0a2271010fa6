/*
 * Joins plain strings, author names or styled strings with a delimiter, and treats a null list as
 * empty.
 */
package app.ui.helpers

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import com.jaltevio.domain.model.Author

object TextJoiner {

    /**
     * A null entry still takes a slot: ["a", null, "b"] with "," gives "a,,b". A null list gives
     * "".
     */
    @JvmStatic
    fun joinStrings(strings: List<String?>?, delimiter: String): String =
        (strings ?: emptyList()).joinToString(delimiter) { string ->
            string ?: ""
        }

    /**
     * An author with a null name still adds an empty slot between delimiters.
     */
    @JvmStatic
    fun joinAuthorNames(authors: List<Author>?, delimiter: String): String =
        (authors ?: emptyList()).joinToString(delimiter) { author ->
            author.name ?: ""
        }

    /**
     * Here null and empty entries are dropped completely, and each appended SpannableString keeps
     * its spans. For ["a", null, "b"] with ", ", index 0 appends "a, ", index 1 is skipped and
     * index 2 appends "b" with no delimiter, giving "a, b".
     */
    @JvmStatic
    fun joinSpannable(strings: List<SpannableString?>?, delimiter: String): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder()
        strings?.let {
            val lastIndex = it.size - 1
            it.forEachIndexed { index, string ->
                if (string == null || TextUtils.isEmpty(string)) {
                    return@forEachIndexed
                }
                spannableStringBuilder.append(string)
                runIfBeforeLast(index, lastIndex) {
                    spannableStringBuilder.append(delimiter)
                }
            }
        }
        return spannableStringBuilder
    }

    // Runs the action only while index has not reached lastIndex.
    private fun runIfBeforeLast(index: Int, lastIndex: Int, action: () -> Unit): Boolean {
        if (index < lastIndex) {
            action()
        }
        return index < lastIndex
    }
}
