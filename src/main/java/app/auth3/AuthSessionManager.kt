/*
 * Holds the login session through LoginUtil and keeps the refresh token in a preferences DataStore
 * under one string key. Reads come from a Flowable that emits again whenever the store changes,
 * while writes are started and not awaited, so a read right after saving may still show the old
 * value.
 */
package app.auth3

import android.annotation.SuppressLint
import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.rxjava2.RxPreferenceDataStoreBuilder
import androidx.datastore.rxjava2.RxDataStore
import com.loginradius.androidsdk.resource.LoginUtil
import io.reactivex.Flowable
import io.reactivex.Single

open class AuthSessionManager(
    private val context: Context,
) {
    /**
     * Built on first use rather than at construction.
     */
    private val loginUtil by lazy { LoginUtil(context) }

    /** Initialize Datastore where refresh token is stored */
    private val dataStore: RxDataStore<Preferences> = RxPreferenceDataStoreBuilder(context, "loginradius_refresh_token").build()

    val accessToken: String
        get() = loginUtil.accessToken

    /**
     * Emits the stored refresh token, or an empty string when none is stored.
     */
    fun getRefreshTokenFlow(): Flowable<String> {
        val datastoreKey = stringPreferencesKey(KEY_REFRESH_TOKEN)
        // An absent key maps to an empty string, so subscribers cannot tell no token from one
        // saved as empty.
        return dataStore.data().map { readRefreshToken(datastoreKey, it) }
    }

    /**
     * Calls [LoginUtil.isLogin].
     *
     * @return LoginUtil.isLogin
     */
    fun isLogin(): Boolean =  loginUtil.isLogin


    /**
     * Calls [LoginUtil.logout].
     */
    fun logout(accessToken: String) =  loginUtil.logout(accessToken) { _, _, _ -> }

    /**
     * Calls [LoginUtil.setLogin].
     */
    fun setLogin(token: String) = loginUtil.setLogin(token)

    @SuppressLint("CheckResult")
    fun saveRefreshToken(refreshToken: String) {
        val datastoreKey = stringPreferencesKey(KEY_REFRESH_TOKEN)
        // The Single is subscribed only to start the write; its result and any error are ignored,
        // hence the CheckResult suppression.
        dataStore.updateDataAsync { writeRefreshToken(datastoreKey, refreshToken, it) }.subscribe()
    }

    companion object {
        private const val KEY_REFRESH_TOKEN = "key_refresh_token"
        private fun writeRefreshToken(datastoreKey: Preferences.Key<String>, refreshToken: String, preferences: Preferences): Single<Preferences> {
            val mutablePreferences = preferences.toMutablePreferences()
            // Only this key changes, on a copy; DataStore keeps the returned copy as the new
            // state, other keys included.
            mutablePreferences[datastoreKey] = refreshToken
            return Single.just(mutablePreferences)
        }

        private fun readRefreshToken(datastoreKey: Preferences.Key<String>, it: Preferences) =
            it[datastoreKey] ?: ""
    }
}
