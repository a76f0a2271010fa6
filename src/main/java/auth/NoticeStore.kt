/*
 * Keeps at most one pending notice message in private SharedPreferences under a single key. add
 * overwrites any earlier message, hasMessage checks whether one is present, and popMessage reads
 * it and then clears it, so callers normally check hasMessage before popping.
 */
package auth

import android.content.Context
import android.content.SharedPreferences

interface NoticeStore {
    fun hasMessage(): Boolean

    fun add(message: String)

    fun popMessage(): String

    class SharedPrefsNoticeStore(private val context: Context): NoticeStore {
        
        private val prefs: SharedPreferences
            get() = context.getSharedPreferences("trinity.mirror.noticecentre.storage", Context.MODE_PRIVATE)

        override fun hasMessage() = prefs.getString("trinity.mirror.noticecentre.storage.message", null) != null

        override fun add(message: String) {
            prefs.edit().apply {
                putString("trinity.mirror.noticecentre.storage.message", message)
                apply()
            }
        }

        // Returns the stored message and clears it from storage
        override fun popMessage() = prefs.getString("trinity.mirror.noticecentre.storage.message", "")!!.also {
            // Writing null removes the key, so a later hasMessage returns false. When nothing is
            // stored, popMessage returns the empty-string default instead.
            prefs.edit().putString("trinity.mirror.noticecentre.storage.message", null).apply()
        }
    }
}
