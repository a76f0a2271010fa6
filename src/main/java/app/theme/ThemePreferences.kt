/*
 * Stores the theme choice as its integer id under the key "theme_pref" in the default
 * SharedPreferences and decodes it with ThemeManager.fromId.
 */
package app.theme

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * Reads and writes the user's chosen [ThemeMode] using [SharedPreferences].
 *
 * The default is [ThemeMode.SystemThemeMode].
 */
class ThemePreferences(private val context: Context) {
    /**
     * The lazy property defers loading the preferences until the first get or set.
     */
    private val prefs: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    fun getThemeMode(): ThemeMode {
        // A missing key yields id 2, which maps to SystemThemeMode.
        val id = prefs.getInt("theme_pref", ThemeMode.SystemThemeMode.id)
        return ThemeManager.fromId(id)
    }

    fun setThemeMode(mode: ThemeMode) {
        // apply() commits to memory at once and writes to disk in the background.
        prefs.edit().putInt("theme_pref", mode.id).apply()
    }

    companion object
}
