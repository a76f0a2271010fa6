/*
 * Signs users in through LoginRadius and reports every outcome to a callback as an SsoResult.
 * Password login stores the returned access and refresh tokens and then reuses the token path.
 * Token login fetches the user; an error code of -36 triggers fetching consent forms, submitting
 * them with the token and logging in again. Social provider login only starts a native or web flow
 * on the activity. Thrown errors go through ErrorMapper before reaching a callback, and threading
 * comes from SchedulerProvider transformers.
 */
package app.login

import android.app.Activity
import app.auth.ErrorMapper
import app.auth3.AuthSessionManager
import app.callbacks.PodcastListSource
import app.di.ServiceProvider
import io.reactivex.disposables.Disposable
import dagger.hilt.android.EntryPointAccessors
import app.rx.SchedulerProvider
import app.sso.SsoLoginCallback
import app.user.LoginCredentials
import app.user.SocialProvider
import app.user.SsoResult
import app.user.UserInfo
import auth.ConsentService
import auth2.AuthRepository
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.login.LoginData
import com.jaltevio.domain.model.auth.LoginParams
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.SingleTransformer

class LoginRadiusLoginService(
    private val loginRadius: AuthRepository,
    private val activity: Activity,
    private val errorMapper: ErrorMapper,
    private val consentsService: ConsentService,
    private val schedulerProvider: SchedulerProvider,
    private val ssoTokenUtil: AuthSessionManager
) : LoginCredentials {
    /**
     * These fields hold the latest subscription of each flow, and each call replaces the stored
     * reference.
     */
    private var socialLoginDisposable: Disposable? = null
    private var consentsDisposable: Disposable? = null

    private fun loginWithConsents(
        accessToken: String,
        socialLoginCallback: SsoLoginCallback
    ) {
        // The retried login's result goes to deliverLoginResult, not handleSocialResult, so a
        // second -36 is delivered as a failure instead of starting another consent round.
        consentsDisposable = consentsService.getConsentForms()
            .flatMap { submitConsents(accessToken, it) }
            .flatMap { fetchUserProfile(accessToken, it) }
            .compose(observableSchedulers<SsoResult<UserInfo>>())
            .subscribe({ result ->
                deliverLoginResult(socialLoginCallback, result)
            }) { error -> deliverLoginError(socialLoginCallback, error) }
    }

    private fun fetchUserProfile(
        accessToken: String,
        result: SsoResult<*>
    ): Observable<SsoResult<UserInfo>> {
        // Ignores the consent result and repeats the login with the same token.
        return loginRadius.loginWithAccessToken(accessToken).toObservable()
    }

    private fun deliverLoginResult(
        socialLoginCallback: SsoLoginCallback,
        result: SsoResult<UserInfo>
    ) {
        if (result.isSuccess) {
            socialLoginCallback.onResult(result)
        } else {
            // A failed result is rebuilt from its error alone, and a failure with a null error
            // throws at the !!.
            socialLoginCallback.onResult(SsoResult.fromError<UserInfo>(result.error!!))
        }
    }

    private fun deliverLoginError(socialLoginCallback: SsoLoginCallback, error: Throwable) {
        socialLoginCallback.onResult(
            SsoResult.fromError<UserInfo>(
                errorMapper.mapError(
                    error
                )
            )
        )
    }

    private fun submitConsents(
        accessToken: String,
        consents: ConsentForms
    ): Observable<SsoResult<Boolean>> {
        return consentsService.updateConsent(accessToken, consents)
    }

    /**
     * Runs before the token login in onSuccess, so both tokens are saved even if the later user
     * fetch fails.
     */
    private fun storeTokens(ssoTokenUtil: AuthSessionManager, data: LoginData) {
        ssoTokenUtil.setLogin(data.accessToken)
        ssoTokenUtil.saveRefreshToken(data.refreshToken)
    }

    /**
     * The SDK login runs asynchronously. onSuccess continues into the shared token path, and
     * onFailure maps the error and hands it straight to fetchList.
     */
    override fun login(loginParams: LoginParams, loginCallback: PodcastListSource) {
        val queryParams: QueryParams = QueryParams()
        queryParams.setEmail(loginParams.email)
        queryParams.setPassword(loginParams.password)

        // Call login method
        AuthenticationAPI().login(
            activity,
            queryParams,
            object : AsyncHandler<LoginData> {
                override fun onSuccess(data: LoginData) {
                    storeTokens(ssoTokenUtil, data)
                    loginWithToken(data.accessToken, loginCallback)
                }


                override fun onFailure(error: Throwable, errorcode: String) {
                    val mapError = errorMapper.mapError(error)
                    loginCallback.fetchList(SsoResult.fromError(mapError))
                }
            })
    }

    override fun loginWithSocialNetwork(socialNetwork: SocialProvider) {
        val nativeLogin = loginRadius.getNativeLogin()
        val webLogin = loginRadius.getWebLogin()

        // Google and Facebook use native flows with the provider name set as the social app name.
        // Twitter and Apple use the web flow, and any other provider does nothing. Every flow
        // passes request code 200.
        when (socialNetwork) {
            SocialProvider.GOOGLE -> {
                nativeLogin.setSocialAppName(socialNetwork.providerName)
                nativeLogin.startGoogleNativeLogin(activity, 200)
            }

            SocialProvider.FACEBOOK -> {
                nativeLogin.setSocialAppName(socialNetwork.providerName)
                nativeLogin.startFacebookNativeLogin(activity, 200)
            }

            SocialProvider.TWITTER,
            SocialProvider.APPLE -> {
                webLogin.setProvider(socialNetwork.providerName)
                webLogin.startWebLogin(activity, 200)
            }

            else -> {}
        }
    }

    /**
     * Both helpers return the threading transformers from SchedulerProvider, typed for each call
     * site.
     */
    private fun <T> observableSchedulers(): ObservableTransformer<T, T> {
        return schedulerProvider.getObservableTransformer()
    }

    private fun <T> singleSchedulers(): SingleTransformer<T, T> {
        return schedulerProvider.getSingleTransformer()
    }

    /**
     * Results are routed by handleSocialResult, which can deliver the result, start the consent
     * flow or stay silent; a thrown error is mapped by handleSocialError.
     */
    fun loginWithSocialToken(token: String, socialLoginCallback: SsoLoginCallback) {
        socialLoginDisposable = loginRadius.loginWithAccessToken(token)
            .compose(singleSchedulers<SsoResult<UserInfo>>())
            .subscribe({ result: SsoResult<UserInfo> ->
                handleSocialResult(
                    socialLoginCallback,
                    token,
                    result
                )
            }) { throwable: Throwable ->
                handleSocialError(
                    socialLoginCallback,
                    throwable
                )
            }
    }

    /**
     * Wraps the list-style callback so that password logins share the social token path.
     */
    fun loginWithToken(token: String, loginCallback: PodcastListSource){
        loginWithSocialToken(token, LoginCallbackAdapter(loginCallback))
    }

    private fun handleSocialResult(
        socialLoginCallback: SsoLoginCallback,
        token: String,
        result: SsoResult<UserInfo>
    ) {
        if (result.isSuccess) {
            socialLoginCallback.onResult(result)
        } else {
            val error = result.error
            // A failure that carries no error object returns without calling the callback at all.
            if (error == null) return
            // Code -36 is the only code routed into the consent flow, and it retries with the same
            // token; every other code is delivered as a failure.
            if (error.code == -36) {
                loginWithConsents(token, socialLoginCallback)
            } else {
                socialLoginCallback.onResult(SsoResult.fromError<UserInfo>(error))
            }
        }
    }

    private fun handleSocialError(socialLoginCallback: SsoLoginCallback, throwable: Throwable) {
        socialLoginCallback.onResult(SsoResult.fromError<UserInfo>(errorMapper.mapError(throwable)))
    }

    /**
     * Adapts PodcastListSource to SsoLoginCallback by forwarding each result to fetchList.
     */
    private class LoginCallbackAdapter(private val loginCallback: PodcastListSource): SsoLoginCallback {
        override fun onResult(userInfo: SsoResult<UserInfo>) {
            loginCallback.fetchList(userInfo)
        }
    }

    companion object {
        /**
         * Reads the dependencies through the Hilt entry point on the application context. The
         * Activity is kept only for the SDK login calls, and sessionService fills the
         * ConsentService slot.
         */
        fun create(activity: Activity): LoginCredentials {
            val applicationContext = activity.applicationContext
            val serviceProvider : app.di.ServiceProvider = EntryPointAccessors.fromApplication(
                applicationContext,
                app.di.ServiceProvider::class.java
            )
            return LoginRadiusLoginService(
                serviceProvider.loginRadius,
                activity,
                serviceProvider.errorMapper,
                serviceProvider.sessionService,
                serviceProvider.schedulerProvider,
                serviceProvider.ssoTokenUtil,
            )
        }
    }
}
