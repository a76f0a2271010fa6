/*
 * Persists one user profile in a private SharedPreferences file, with each UserInfo field under
 * its own key. saveUser writes every field in one edit, userFlow reads them back into a UserInfo,
 * and clear wipes the file. The verified flag is stored as STATE_ACTIVE or STATE_INACTIVE. The
 * provider set is stored as one comma-joined string of names that the companion builds and parses.
 */
package auth

import android.content.Context
import app.auth.impl.R
import app.auth4.UserStore
import app.user.AccountType
import app.user.ApiError
import app.user.SsoResult
import app.user.UserInfo

internal class UserPreferences(
        private val context: Context
) : UserStore {

    /**
     * apply updates memory at once and writes to disk in the background, so isLoggedIn is false as
     * soon as this returns.
     */
    override fun clear() = preferences.edit().clear().apply()

    /**
     * True once any key is stored, even if only part of a profile was written.
     */
    override val isLoggedIn get() = hasStoredUser()

    /**
     * With no key stored it returns a failed SsoResult carrying the generic error string;
     * otherwise it builds UserInfo from the stored keys.
     */
    override val userFlow: SsoResult<UserInfo> get() {
        return if (!hasStoredUser()) {
            SsoResult.fromError(ApiError.ErrorResultBuilder(0)
                    .withMessage(context.getString(R.string.trinity_mirror_error_generic_error))
                    .build())
        } else {
            // orEmpty turns the platform-typed strings into non-null ones. isVerified is true only
            // for a stored 1, so a missing state reads as false. parseProviders throws
            // IllegalArgumentException out of this getter on an unknown provider name.
            preferences.run {
                SsoResult.fromValue(UserInfo(
                        uid = getString(FIELD_UID, "").orEmpty(),
                        firstName = getString(FIELD_NAME, "").orEmpty(),
                        lastName = getString(FIELD_LAST_NAME, "").orEmpty(),
                        email = getString(FIELD_EMAIL, "").orEmpty(),
                        imageUrl = getString(FIELD_IMAGE_URL, "").orEmpty(),
                        nickName = getString(FIELD_NICKNAME, "").orEmpty(),
                        isVerified = getInt(FIELD_STATE, 0).isStateActive(),
                        providers = getString(FIELD_PROVIDERS, "")?.parseProviders()
                                ?: emptySet()))
            }
        }
    }

    /**
     * All eight fields go through one editor and one apply. The set's order decides the providers
     * string; for example, {GoogleProvider, EmailProvider} becomes the gmail name, a comma, then
     * the email name.
     */
    override fun saveUser(userInfo: UserInfo) = preferences.edit().run {
        putString(FIELD_EMAIL, userInfo.email)
        putString(FIELD_NAME, userInfo.firstName)
        putString(FIELD_LAST_NAME, userInfo.lastName)
        putString(FIELD_IMAGE_URL, userInfo.imageUrl)
        putString(FIELD_NICKNAME, userInfo.nickName)
        putString(FIELD_UID, userInfo.uid)
        putString(FIELD_PROVIDERS, userInfo.providers.joinProviders())
        putInt(FIELD_STATE, userInfo.isVerified.toStateInt())
        apply()
    }

    /**
     * Unlike isLoggedIn, this needs a non-empty nickname, so a saved profile with a blank nickname
     * counts as logged in but not as having a user.
     */
    override fun hasUser(): Boolean = preferences
            .getString(FIELD_NICKNAME, "")
            .orEmpty()
            .isNotEmpty()

    private fun hasStoredUser() = preferences
            .all
            .isNotEmpty()

    private fun getPreferences() = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Looked up on every access; Android returns the same SharedPreferences instance for a given
     * name within a process.
     */
    private val preferences @JvmName("readPreferences") get() = getPreferences()

    private companion object PreferenceKeys {
        const val PREFERENCES_NAME = "trinity.mirror.user.preferences"
        const val FIELD_UID = "trinity.mirror.user.uid"
        const val FIELD_NAME = "trinity.mirror.user.name"
        const val FIELD_LAST_NAME = "trinity.mirror.user.lastName"
        const val FIELD_EMAIL = "trinity.mirror.user.email"
        const val FIELD_IMAGE_URL = "trinity.mirror.user.imageUrl"
        const val FIELD_NICKNAME = "trinity.mirror.user.nickname"
        const val FIELD_STATE = "trinity.mirror.user.state"
        const val FIELD_PROVIDERS = "trinity.mirror.user.providers"

        const val STATE_ACTIVE = 1
        const val STATE_INACTIVE = 0

        fun Int.isStateActive() = this == STATE_ACTIVE

        fun Boolean.toStateInt() = if (this) STATE_ACTIVE else STATE_INACTIVE

        fun AccountType.getProviderName() = when (this) {
            AccountType.GoogleProvider -> "${FIELD_PROVIDERS}.gmail"
            AccountType.FacebookProvider -> "${FIELD_PROVIDERS}.facebook"
            AccountType.TwitterProvider -> "${FIELD_PROVIDERS}.twitter"
            AccountType.EmailProvider -> "${FIELD_PROVIDERS}.email"
            AccountType.AppleProvider -> "${FIELD_PROVIDERS}.apple"
        }

        fun Set<AccountType>.joinProviders(): String = joinToString(separator = ",", transform = { it.getProviderName() })

        // The empty check matters, because splitting an empty string yields one empty element that
        // matches no name and would throw. Any provider added to getProviderName needs a branch
        // here too.
        fun String.parseProviders(): Set<AccountType> = if (isEmpty()) emptySet()
        else split(",")
                .map {
                    when (it) {
                        AccountType.GoogleProvider.getProviderName() -> AccountType.GoogleProvider
                        AccountType.FacebookProvider.getProviderName() -> AccountType.FacebookProvider
                        AccountType.TwitterProvider.getProviderName() -> AccountType.TwitterProvider
                        AccountType.EmailProvider.getProviderName() -> AccountType.EmailProvider
                        AccountType.AppleProvider.getProviderName() -> AccountType.AppleProvider
                        else -> throw IllegalArgumentException("Unknown input: $it")
                    }
                }.toSet()
    }
}
