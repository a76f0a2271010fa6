/*
 * Converts a hex code point such as "f101" into its character 0xF101, and returns the default for
 * an empty string.
 */
package app.ui.icons

import android.text.TextUtils

object IconResolver {
    private fun parseUnicodeIcon(rawUnicode: String): String = rawUnicode.toLong(16).toInt().toChar().toString()

    fun getIconOrDefault(icon: String, defaultIcon: String): String {
        return if (!TextUtils.isEmpty(icon)) parseUnicodeIcon(icon)
        else defaultIcon
    }
}
