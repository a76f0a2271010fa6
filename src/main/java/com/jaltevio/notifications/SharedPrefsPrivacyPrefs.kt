/*
 * Stores the notifications opt-in as a single boolean in a private shared-preferences file.
 */
package com.jaltevio.notifications

import android.content.Context
import va.PrivacyPrefs

class SharedPrefsPrivacyPrefs(context: Context) : PrivacyPrefs {

    companion object {
        private const val NAME = "privacy_prefs"
        private const val KEY_NOTIFICATIONS_ENABLED = "KEY_NOTIFICATIONS_ENABLED"
    }

    private val preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    override fun setNotificationsEnabled(enabled: Boolean) {
        val editor = preferences.edit()
        // apply() writes to disk asynchronously, but later reads through these preferences already
        // see the new value.
        editor.putBoolean(KEY_NOTIFICATIONS_ENABLED, enabled).apply()
    }

    override fun isNotificationsEnabled(): Boolean {
        // Defaults to true, so notifications count as enabled until they are set otherwise.
        return preferences.getBoolean(KEY_NOTIFICATIONS_ENABLED, true)
    }
}
