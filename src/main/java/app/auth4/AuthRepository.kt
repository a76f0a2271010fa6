/*
 * Declares the client-side contract for signing users in and out, registering, checking nicknames
 * and emails, changing passwords and reading the profile. Results of remote calls come back as
 * SsoResult wrapped in RxJava Single or Observable streams. The current user is pushed through
 * userUpdates so observers react to login and logout.
 */
package app.auth4

import app.article2.OptionalValue
import app.callbacks.FlagRequester
import app.callbacks.PodcastListFetcher
import app.user.SsoEvent
import app.user.SsoResult
import app.user.UserInfo
import io.reactivex.Single
import io.reactivex.Observable

/**
 * Client-layer contract for user authentication, registration, profile management, and session control.
 */
interface AuthRepository {
    /**
     * A BehaviorSubject replays its latest value to each new subscriber, and OptionalValue carries
     * a possibly absent UserInfo because RxJava 2 streams cannot emit null.
     */
    val userUpdates: io.reactivex.subjects.BehaviorSubject<OptionalValue<UserInfo?>>
    val profile: Single<SsoResult<UserInfo>>
    val accessToken: String
    val settings: Observable<SsoEvent>
    val isLoggedIn: Boolean
    val isRegistered: Boolean

    fun sendVerificationCode(email: String, callback: FlagRequester)

    fun storeCredentials(key: String, value: String)

    fun validate(): io.reactivex.Completable

    fun logout()

    fun clearSession()

    fun refreshSession()

    fun notifyLoginSuccess(callback: PodcastListFetcher, userInfo: SsoResult<UserInfo>)

    /**
     * When the caller omits the origin, the event is tagged SsoEventOrigin.Unknown.
     */
    fun onLoginSaveAndNotify(
        loginResult: SsoResult<UserInfo>,
        from: SsoEvent.SsoEventOrigin = SsoEvent.SsoEventOrigin.Unknown
    )
    /**
     * Arguments are non-null: a missing token or input is the caller's to check before
     * calling.
     */
    fun loginWithToken(token: String): Observable<SsoResult<UserInfo>>
    fun checkNickname(nickname: String): Observable<SsoResult<Boolean>>
    fun checkEmail(email: String): Observable<SsoResult<Unit>>
    /**
     * These calls take the token as a parameter instead of reading the accessToken property.
     */
    fun registerNickname(accessToken: String, nickname: String): Observable<SsoResult<Boolean>>
    fun fetchProfile(accessToken: String): Single<SsoResult<UserInfo>>
    fun changePassword(accessToken: String, newPassword: String, confirmPassword: String): Observable<SsoResult<Boolean>>
}
