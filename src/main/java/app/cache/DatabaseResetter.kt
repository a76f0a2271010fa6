/*
 * Deletes the app's database at most once for reset level 232, records in preferences that the
 * reset was done, and reports each real reset to Crashlytics as a recorded exception. Preferences,
 * the database file and the reporter are reached through three small interfaces. The Factory
 * companion wires them to PreferenceStore, MirrorDatabaseHelper and FirebaseCrashlytics.
 */
package app.cache

import android.content.Context
import app.cache2.MirrorDatabaseHelper
import app.common.PreferenceStore
import timber.log.Timber
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Deletes the database once for the reset version and reports the reset to Crashlytics.
 */
internal class DatabaseResetter(
    private val prefs: ResetPrefs,
    private val dbWrapper: ResetTarget,
    private val crashlyticsLogger: ResetLogger
) {

    /**
     * If no database exists, only the level is stored, so later calls skip. Otherwise it deletes
     * unless the stored value equals 232 exactly: a stored 0 and a higher value such as 240 both
     * lead to a delete. The level is written after the delete, so a delete that throws leaves it
     * unchanged and the next call tries again.
     */
    fun resetDatabase() {
        if (!dbWrapper.exists()) {
            Timber.d("Database does not exists, no need to reset.")
            prefs.setLastResetVersion(232)
            return
        }

        val resetBelowVersionCode = 232
        val lastResetVersion = prefs.getLastResetVersion()

        if (lastResetVersion == resetBelowVersionCode) {
            Timber.i("Database already reset. (lastResetVersion=$lastResetVersion)")
            return
        }

        val startTime = System.currentTimeMillis()
        dbWrapper.delete()
        prefs.setLastResetVersion(resetBelowVersionCode)

        val message = "Database reset in ${System.currentTimeMillis() - startTime}ms, " +
                "due to trouble with appVersion $resetBelowVersionCode, " +
                "lastResetVersion=$lastResetVersion"
        Timber.i(message)
        // The exception only carries the message into the report; it is never thrown.
        crashlyticsLogger.recordException2(ResetException(message))
    }

    internal interface ResetPrefs {
        fun getLastResetVersion(): Int
        fun setLastResetVersion(version: Int)
    }

    internal interface ResetTarget {
        fun exists(): Boolean
        fun delete()
    }

    internal class ResetException(msg: String) : Exception(msg)

    internal interface ResetLogger {
        fun recordException2(t: Throwable)
    }

    companion object Factory {

        fun create(context: Context, userPrefManager: PreferenceStore): DatabaseResetter {

            return DatabaseResetter (
                UserPrefAdapter(userPrefManager),
                ContextDatabaseTarget(context),
                CrashlyticsLogger()
            )
        }

        internal class UserPrefAdapter(private val userPrefManager: PreferenceStore) : ResetPrefs {
            override fun getLastResetVersion() = userPrefManager.resetBelowAppCode
            override fun setLastResetVersion(version: Int) {
                userPrefManager.resetBelowAppCode = version
            }
        }

        internal class ContextDatabaseTarget(private val context: Context) : ResetTarget {
            override fun exists() = MirrorDatabaseHelper.databaseExists(context)
            override fun delete() {
                MirrorDatabaseHelper.deleteDatabase(context)
            }
        }

        internal class CrashlyticsLogger : ResetLogger {
            override fun recordException2(t: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(t)
            }
        }
    }
}
