package app.launch

import android.content.Context

class MigrationPrefs(context: Context) {

    /**
     * Mode 0 is the private mode; the file is opened on first use.
     */
    private val prefs by lazy { context.getSharedPreferences("prefs_migrations", 0) }

    fun isMigrationDone(migrationId: String): Boolean {
        return prefs.getBoolean(migrationId, false)
    }

    fun markMigrationDone(migrationId: String) {
        // apply() writes to disk asynchronously, so the flag can be lost if the process dies
        // first.
        prefs.edit().putBoolean(migrationId, true).apply()
    }

}
