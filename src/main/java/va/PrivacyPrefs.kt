package va

/** Stores the user's consent to push notifications. */
interface PrivacyPrefs {

    fun setNotificationsEnabled(enabled: Boolean)

    fun isNotificationsEnabled(): Boolean
}
