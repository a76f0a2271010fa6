package app.auth4

import app.article2.OptionalValue
import app.callbacks.FlagRequester
import app.callbacks.PodcastListFetcher
import app.user.SsoEvent
import app.user.SsoResult
import app.user.UserInfo
import io.reactivex.a0_2
import io.reactivex.r_2

/**
 * Client-layer contract for user authentication, registration, profile management, and session control.
 */
interface AuthRepository {
    /**
     * Emits OptionalValue so that having no user can be pushed as an update.
     */
    val userUpdates: hi.b<OptionalValue<UserInfo?>>
    val profile: a0_2<SsoResult<UserInfo?>>
    val accessToken: String?
    val settings: r_2<SsoEvent>
    val isLoggedIn: Boolean
    val isRegistered: Boolean

    fun sendVerificationCode(email: String, callback: FlagRequester?)

    fun storeCredentials(key: String, value: String?)

    fun validate(): io.reactivex.b

    fun logout()

    fun clearSession()

    fun refreshSession()

    fun notifyLoginSuccess(callback: PodcastListFetcher?, userInfo: SsoResult<UserInfo?>)

    /**
     * Callers that omit from are reported with the Default origin.
     */
    fun onLoginSaveAndNotify(
        loginResult: SsoResult<UserInfo?>,
        from: SsoEvent.SsoEventOrigin? = SsoEvent.SsoEventOrigin.Default
    )
    /**
     * Every argument below is nullable, so implementations must decide what a missing token or
     * input means.
     */
    fun loginWithToken(token: String?): r_2<SsoResult<UserInfo?>>
    fun checkNickname(nickname: String?): r_2<SsoResult<Boolean?>>
    fun checkEmail(email: String?): r_2<SsoResult<Unit?>>
    fun registerNickname(accessToken: String?, nickname: String?): r_2<SsoResult<Boolean?>>
    fun fetchProfile(accessToken: String?): a0_2<SsoResult<UserInfo?>>
    fun changePassword(accessToken: String?, newPassword: String?, confirmPassword: String?): r_2<SsoResult<Boolean?>>
}
