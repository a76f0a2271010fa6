/*
 * Turns a ThemeMode into an AppCompatDelegate default night mode and turns a stored integer id
 * back into a ThemeMode. ThemePreferences decodes with fromId, and the picker calls both methods.
 */
package app.theme

import android.annotation.SuppressLint
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate

/**
 * Maps [ThemeMode] to `AppCompatDelegate` night mode and persisted ids back to [ThemeMode].
 */
object ThemeManager {

    @JvmStatic
    @SuppressLint("WrongConstant")
    fun applyThemeMode(themePref: ThemeMode) {
        val nightMode = when (themePref) {
            ThemeMode.LightMode -> AppCompatDelegate.MODE_NIGHT_NO
            ThemeMode.DarkMode -> AppCompatDelegate.MODE_NIGHT_YES
            ThemeMode.SystemThemeMode -> {
                // Following the system theme is used from API 29 on; older devices use
                // battery-saver driven night mode, which matches the picker's "set by battery"
                // label.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                } else {
                    AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
                }
            }

            else -> return
        }
        // The default night mode applies app-wide and affects every AppCompat activity.
        AppCompatDelegate.setDefaultNightMode(nightMode)
    }

    /**
     * Id 0 gives LightMode and 1 gives DarkMode; any other id, for example 2, 7 or -1, falls back
     * to SystemThemeMode.
     */
    fun fromId(id: Int): ThemeMode {
        return when (id) {
            ThemeMode.LightMode.id -> ThemeMode.LightMode
            ThemeMode.DarkMode.id -> ThemeMode.DarkMode
            else -> ThemeMode.SystemThemeMode
        }
    }
}
