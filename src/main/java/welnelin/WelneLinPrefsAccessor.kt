/*
 * Keeps feature discovery state in a private SharedPreferences file. It holds one boolean per
 * feature id, keyed by the id's decimal string, plus the time of the last show.
 */
package welnelin

import android.content.Context
import android.content.SharedPreferences

class WelneLinPrefsAccessor internal constructor(context: Context) {

  /**
   * The file is opened on the first read or write, not when the accessor is built.
   */
  private val sharedPreferencesLazy = lazy {
    context.getSharedPreferences(
      SHARED_PREFERENCES_NAME,
      Context.MODE_PRIVATE
    )
  }

  private val sharedPreferences: SharedPreferences
    get() = sharedPreferencesLazy.value

  private fun putFeatureFlag(featureId: Int, flag: Boolean) {
    // apply writes to disk in the background; the new value is readable at once.
    sharedPreferences.edit().putBoolean(featureId.toString(), flag).apply()
  }

  fun getLastShownTimestamp(): Long {
    // 0 is returned when nothing has been stored yet.
    return sharedPreferences.getLong(KEY_TIMESTAMP, 0)
  }

  fun isFeatureEnabled(featureId: Int): Boolean {
    // An id never written counts as enabled.
    return sharedPreferences.getBoolean(featureId.toString(), true)
  }

  fun resetFeature(featureId: Int) {
    putFeatureFlag(featureId, false)
  }

  fun markFeatureShown(featureId: Int) {
    putFeatureFlag(featureId, true)
  }

  fun setLastShownTimestamp(timestamp: Long) {
    sharedPreferences.edit().putLong(KEY_TIMESTAMP, timestamp).apply()
  }

  companion object {
    private const val SHARED_PREFERENCES_NAME = "feature_discovery_prefs"
    private const val KEY_TIMESTAMP = "key_timestamp"
  }

}
