package app.launch

import android.content.Context

class MigrationPrefs(context: Context) {

    /**
     * The file is private to the app (MODE_PRIVATE); it is opened on first use.
     */
    private val prefs by lazy { context.getSharedPreferences("prefs_migrations", Context.MODE_PRIVATE) }

    fun isMigrationDone(migrationId: String): Boolean {
        return prefs.getBoolean(migrationId, false)
    }

    fun markMigrationDone(migrationId: String) {
        // apply() writes to disk asynchronously, so the flag can be lost if the process dies
        // first.
        prefs.edit().putBoolean(migrationId, true).apply()
    }

}
