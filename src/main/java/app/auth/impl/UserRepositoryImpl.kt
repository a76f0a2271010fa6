/*
 * Implements AuthRepository over a local user store, a token manager and several auth services,
 * and broadcasts changes in login state. Login, verification and sign-out events go out through a
 * PublishSubject that is exposed as settings. A BehaviorSubject holding the current user is fed
 * from the start by merging a one-time read of the stored profile with that event stream.
 * validate() checks the stored user against the notice service, and its error codes decide whether
 * to refresh tokens, sign the user out with a stored notice, or do nothing. Successful logins save
 * the user to the store before the event is emitted, so subscribers see the store already updated.
 */
package app.auth.impl

import android.annotation.SuppressLint
import android.content.Context
import app.article2.OptionalValue
import app.auth3.AuthSessionManager
import app.auth4.AuthRepository
import app.auth4.UserStore
import app.callbacks.FlagRequester
import app.callbacks.PodcastListFetcher
import app.user.SsoEvent
import app.user.SsoResult
import app.user.UserInfo
import auth.AuthApi
import auth.NoticeRepository
import auth.NoticeStore
import auth.PasswordResetService
import auth.SessionClearer
import auth.SocialProvidersSource
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import io.reactivex.subjects.PublishSubject
import io.reactivex.Single
import io.reactivex.Observable
import java.io.IOException
import logging.Logger
import kotlin.Unit

class UserRepositoryImpl(
    private val profileStorage: UserStore,
    private val clearSessionService: SessionClearer,
    private val forgotPasswordService: PasswordResetService,
    private val userValidationService: NoticeRepository,
    private val ssoNoticeStorage: NoticeStore,
    private val accountVerificationService: AuthApi,
    private val loginRadiusSdk: auth2.AuthRepository,
    private val context: Context,
    private val ssoTokenUtil: AuthSessionManager,
    private val refreshTokenService: SocialProvidersSource
) : AuthRepository {

    /**
     * Subscribers receive only events emitted after they subscribe.
     */
    private val resultSubject: Subject<SsoEvent> = PublishSubject.create()
    /**
     * Starts out empty, so a new subscriber to userUpdates receives a value at once, even before
     * any stored profile is read.
     */
    private val userInfoSubject: BehaviorSubject<OptionalValue<UserInfo?>> = BehaviorSubject.createDefault(
        OptionalValue.empty()
    )

    /**
     * Kotlin runs initializers and init blocks in declaration order, so this must stay below both
     * subjects; settings returns resultSubject, which would still be null if this ran first.
     */
    init {
        subscribeUserInfoUpdates()
    }

    /**
     * Clears the store and then the session before emitting, so the event carries the user that
     * was passed in, not a stored one.
     */
    private fun signOutUser(userInfo: UserInfo) {
        profileStorage.clear()
        refreshSession()
        resultSubject.onNext(SsoEvent.signedOut(userInfo))
    }

    /**
     * Assumes validateResult.error is non-null and, for the sign-out codes, that userInfoResult
     * has a value. For example, code -40 with a verified user does nothing, while -40 with an
     * unverified user stores the message and signs out. Code -41 tries a token refresh, and any
     * code not listed keeps the user.
     */
    private fun handleValidationFailure(
        userInfoResult: SsoResult<UserInfo>,
        validateResult: SsoResult<UserInfo>
    ) {
        when (validateResult.error!!.code) {
            -41 -> {
                resolveSsoSession(userInfoResult)
            }
            -38, -37,
            -28, -21 -> {
                ssoNoticeStorage.add(validateResult.error!!.message.orEmpty())
                signOutUser(userInfoResult.value!!)
            }
            -40 -> {
                if (!userInfoResult.value!!.isVerified) {
                    ssoNoticeStorage.add(validateResult.error!!.message.orEmpty())
                    signOutUser(userInfoResult.value!!)
                }
            }
            else -> {}
        }
    }

    /**
     * Saves the user returned by the validation call, not the previously stored one.
     */
    private fun saveUserInfo(userInfoResult: SsoResult<UserInfo>) {
        profileStorage.saveUser(userInfoResult.value!!)
    }

    private fun storeVerifiedUser(userInfoResult: SsoResult<UserInfo>) {
        if (userInfoResult.isSuccess) {
            profileStorage.saveUser(userInfoResult.value!!)
            resultSubject.onNext(SsoEvent.verified(userInfoResult.value!!))
        }
    }

    /**
     * blockingGet blocks the calling thread, and only an IOException is caught here. If a pair
     * comes back, its first item is stored as the access token and its second as the refresh
     * token, and validation runs again with its errors only logged. A null result logs the user
     * out.
     */
    private fun resolveSsoSession(userInfoResult: SsoResult<UserInfo>) {
        val result = try {
            refreshTokenService.getSocialProviders().blockingGet().value
        } catch (e: IOException) {
            Logger.error(e)
            null
        }

        if (result != null) {
            storeCredentials(
                result.first,
                result.second
            )
            validateUserInfo(userInfoResult)
                .doOnError { e -> Logger.error(e) }
                .onErrorComplete()
                .subscribe()
        } else {
            logout()
        }
    }

    /**
     * The disposable is discarded, so this subscription lasts as long as its sources. Because
     * profile is read once, the subject gets the stored user followed by one update per event, and
     * a SignedOut event turns into an empty value.
     */
    @SuppressLint("CheckResult")
    private fun subscribeUserInfoUpdates() {
        Logger.info(">>> Setting up info subject")
        Observable.merge(
            profile
                .map { result: SsoResult<UserInfo> -> OptionalValue.of(result.value) }
                .toObservable(),

            settings
                .map { ssoResult ->
                    if (ssoResult is SsoEvent.SignedOut) OptionalValue.empty()
                    else OptionalValue.of(ssoResult.userInfo)
                }

        )
            .doOnNext { Logger.info(">>> User Info Subject Updated") }
            .subscribe { userInfo -> userInfoSubject.onNext(userInfo) }
    }

    /**
     * The body runs inside fromAction, so an exception from the !! calls becomes an error of the
     * returned Completable instead of being thrown to the caller.
     */
    private fun validateUserInfo(userInfoResult: SsoResult<UserInfo>): io.reactivex.Completable =
        userValidationService.getNotices()
            .flatMapCompletable { validateResult ->
                io.reactivex.Completable.fromAction {
                    if (validateResult.isSuccess) {
                        saveUserInfo(validateResult)
                    } else {
                        handleValidationFailure(userInfoResult, validateResult)
                    }
                }
            }

    /**
     * The stream reaches the caller unchanged, but each successful emission is first stored and
     * announced as verified.
     */
    override fun loginWithToken(token: String): Observable<SsoResult<UserInfo>> =
        accountVerificationService.loginWithToken(token)
            .doOnNext { userInfoResult ->
                storeVerifiedUser(userInfoResult)
            }

    override fun registerNickname(accessToken: String, nickname: String): Observable<SsoResult<Boolean>> =
        loginRadiusSdk.updateNickname(accessToken, nickname)

    override fun sendVerificationCode(email: String, forgotPasswordCallback: FlagRequester) =
        forgotPasswordService.forgotPassword(email, forgotPasswordCallback)

    override val isRegistered: Boolean
        get() = profileStorage.isLoggedIn

    override fun checkEmail(email: String): Observable<SsoResult<Unit>> =
        accountVerificationService.resetPassword(email)

    override fun changePassword(accessToken: String, newPassword: String, confirmPassword: String): Observable<SsoResult<Boolean>> =
        loginRadiusSdk.resetPassword(accessToken, newPassword, confirmPassword)

    /**
     * Reads the stored user's value, which may be null, before clearing. The event is emitted
     * before the session is cleared, the reverse of signOutUser's order. Any exception is
     * swallowed, so the steps after a failure are skipped silently.
     */
    override fun logout() {
        try {
            profileStorage
                .userFlow
                .value
                .let {
                    profileStorage.clear()
                    resultSubject.onNext(SsoEvent.signedOut(it))
                    refreshSession()
                }
        } catch (ignored: Exception) {
        }
    }

    override val accessToken: String get() =
        ssoTokenUtil.accessToken

    /**
     * fromCallable reads the store again at each subscription, so the result reflects the store at
     * that moment.
     */
    override val profile: Single<SsoResult<UserInfo>>
        get() {
            return Single.fromCallable { profileStorage.userFlow }
        }

    override fun checkNickname(nickname: String): Observable<SsoResult<Boolean>> =
        loginRadiusSdk.setNickname(nickname, context)

    /**
     * Only a non-null user is saved and announced as loggedIn; a result without a value passes
     * through with no side effects.
     */
    override fun fetchProfile(accessToken: String): Single<SsoResult<UserInfo>> =
        loginRadiusSdk.loginWithAccessToken(accessToken)
            .doOnSuccess { result ->
                result
                    .value
                    ?.let {
                        profileStorage.saveUser(it)
                        resultSubject.onNext(SsoEvent.loggedIn(it))
                    }
            }

    override val userUpdates: BehaviorSubject<OptionalValue<UserInfo?>> get() =
        userInfoSubject

    override val isLoggedIn: Boolean get() =
        isRegistered

    /**
     * The callback receives the result whether or not it succeeded, after any save and event.
     */
    override fun notifyLoginSuccess(callback: PodcastListFetcher, ssoResult: SsoResult<UserInfo>) {
        if (ssoResult.isSuccess) {
            ssoResult
                .value!!
                .let {
                    profileStorage.saveUser(it)
                    resultSubject.onNext(SsoEvent.fromSso(it))
                }
        }
        callback.requestList(ssoResult)
    }

    override fun clearSession() =
        profileStorage.clear()

    override fun refreshSession() =
        clearSessionService.clear()

    override fun onLoginSaveAndNotify(ssoResult: SsoResult<UserInfo>, ssoOrigin: SsoEvent.SsoEventOrigin) {
        if (ssoResult.isSuccess) {
            ssoResult
                .value!!
                .let {
                    profileStorage.saveUser(it)
                    resultSubject.onNext(SsoEvent.fromSso(it, ssoOrigin))
                }
        }
    }

    /**
     * Sets the access token before saving the refresh token.
     */
    override fun storeCredentials(accessToken: String, refreshToken: String) =
        ssoTokenUtil.run {
            setLogin(accessToken)
            saveRefreshToken(refreshToken)
        }

    override val settings: Observable<SsoEvent>
        get() = resultSubject

    /**
     * When the stored read fails, the user is signed out only if the failed result still carries a
     * value; otherwise the Completable finishes with no effect.
     */
    override fun validate(): io.reactivex.Completable {
        return profile.flatMapCompletable { userInfoResult ->
            if (userInfoResult.isSuccess)
                validateUserInfo(userInfoResult)
            else
                io.reactivex.Completable.fromAction {
                    userInfoResult.value?.apply { signOutUser(this) }
                }
        }
    }
}
