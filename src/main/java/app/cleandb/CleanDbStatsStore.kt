/*
 * Persists cleanup timestamps in a private preferences file named clean_db_stats, opened lazily on
 * first access. setLastSync and getRefreshTime share the key last_attempt, while setRefreshTime
 * and getLastSync share last_success. Missing keys read as 0.
 */
package app.cleandb

import android.content.Context
import android.content.SharedPreferences
import app.repository.SyncTimeStore

class CleanDbStatsStore constructor(context: Context) : SyncTimeStore {
  private val prefs: SharedPreferences by lazy { context.getSharedPreferences("clean_db_stats", Context.MODE_PRIVATE) }

  override fun getRefreshTime(): Long = prefs.getLong("last_attempt", 0)
  override fun setRefreshTime(v: Long) = prefs.edit().putLong("last_success", v).apply()
  override fun getLastSync(): Long = prefs.getLong("last_success", 0)
  override fun setLastSync(v: Long) = prefs.edit().putLong("last_attempt", v).apply()

  companion object {
  }
}
