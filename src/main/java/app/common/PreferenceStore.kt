package app.common

import android.content.Context
import android.content.SharedPreferences

// Manager class for shared preferences
class PreferenceStore(context: Context) {

	/**
	 * apply updates the in-memory copy at once and writes to disk later, so a read right after a
	 * set sees the new value.
	 */
	private val prefs: SharedPreferences =
		context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)

	// Getters and setters for various preferences

	var textExtraSize: Int
		get() = prefs.getInt(TAG_TEXT_EXTRA_SIZE, 0)
		set(textExtraSize) = prefs.edit().putInt(TAG_TEXT_EXTRA_SIZE, textExtraSize).apply()

	/**
	 * SharedPreferences treats putString with null as removal, so setting null makes
	 * hasInstallationId return false.
	 */
	var installationId: String?
		get() = prefs.getString(TAG_INSTALLATION_IDENTIFIER, null)
		set(installationId) = prefs.edit().putString(TAG_INSTALLATION_IDENTIFIER, installationId)
			.apply()

	/**
	 * Stays true until markFirstLaunchDone; nothing here sets it back.
	 */
	val isFirstLaunch: Boolean
		get() = prefs.getBoolean(TAG_IS_FIRST_LAUNCH, true)

	/**
	 * -1 means the value was never stored.
	 */
	var resetBelowAppCode: Int
		get() = prefs.getInt(TAG_RESET_BELLOW_APP_CODE, -1)
		set(reset) = prefs.edit().putInt(TAG_RESET_BELLOW_APP_CODE, reset).apply()

	val isNewUserTutorialShown: Boolean
		get() = prefs.getBoolean(TAG_IS_NEW_USER_TUTORIAL_SHOWN, false)

	// Functions to mark certain preferences as complete or shown

	/**
	 Mark the first launch as complete
	 */
	fun markFirstLaunchDone() =
		prefs.edit().putBoolean(TAG_IS_FIRST_LAUNCH, false).apply()

	/**
	 Mark the new user tutorial as shown
	 */
	fun markNewUserTutorialShown() =
		prefs.edit().putBoolean(TAG_IS_NEW_USER_TUTORIAL_SHOWN, true).apply()

	/**
	 Check if the installation identifier exists in preferences
	 @return True if the identifier exists
	 */
	fun hasInstallationId(): Boolean = prefs.contains(TAG_INSTALLATION_IDENTIFIER)

	/**
	 * These names are persisted on the device; renaming one silently drops values already stored
	 * under it.
	 */
	companion object {

		// Shared preference name
		private const val SHARED_PREF_NAME = "mirror_common_shar_pref"

		// Keys for various preferences
		private const val TAG_IS_FIRST_LAUNCH = "TAG_IS_FIRST_LAUNCH"
		private const val TAG_TEXT_EXTRA_SIZE = "TAG_TEXT_EXTRA_SIZE"
		private const val TAG_INSTALLATION_IDENTIFIER = "TAG_INSTALLATION_IDENTIFIER"
		private const val TAG_IS_NEW_USER_TUTORIAL_SHOWN = "TAG_IS_NEW_USER_TUTORIAL_SHOWN"
		private const val TAG_RESET_BELLOW_APP_CODE = "TAG_RESET_BELLOW_APP_CODE"

	}
}
