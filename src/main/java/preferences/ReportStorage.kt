/*
 * Stores one integer crash count in a private preferences file; it reads back as 0 until written.
 */
package preferences

import android.content.Context

/**
 * Keeps the crash counter across launches in the app's shared preferences.
 */
object ReportStorage {

    private const val PREFERENCES = "teads_crash_reports"
    private const val KEY_CRASH_COUNT = "crash_count"

    fun loadCrashCount(context: Context): Int =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(KEY_CRASH_COUNT, 0)

    fun saveCrashCount(context: Context, count: Int) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // without reporting failure.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
            .putInt(KEY_CRASH_COUNT, count).apply()
    }
}
