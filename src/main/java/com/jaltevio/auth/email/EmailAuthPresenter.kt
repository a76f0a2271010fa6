/*
 * Loads the available social login providers as soon as it is constructed, reports them to the
 * View, and then handles results from activities that return to it. onActivityResult picks one of
 * three paths. The token path stores the tokens and logs in through the credentials object. The
 * other two paths read the repository's profile Single and end in navigation, analytics and View
 * updates. Every Rx subscription goes into one CompositeDisposable, so dispose() must be called
 * when the View goes away. The token login reports back through a callback that this container
 * does not track.
 */
package com.jaltevio.auth.email

import android.app.Activity
import android.content.Intent
import app.sso.SsoLoginCallback
import app.auth.ErrorMapper
import io.reactivex.ObservableTransformer
import io.reactivex.SingleTransformer
import app.login.LoginRadiusLoginService as TokenLoginCredentials
import auth2.AuthRepository as LoginRadiusRepository
import app.navigation.AuthNavigator
import app.rx.SchedulerProvider
import app.auth4.AuthRepository
import app.analytics2.VideoAnalytics
import app.user.AccountType
import app.user.ApiError
import app.user.LoginCredentials
import app.user.SocialProvider
import app.user.SsoResult
import app.user.UserInfo

class EmailAuthPresenter(
    private val loginOrRegisterView: View,
    private val ssoRepository: AuthRepository,
    private val authNavigation: AuthNavigator,
    private val loginRadius: LoginRadiusRepository,
    private val analytics: VideoAnalytics,
    private val errorMapper: ErrorMapper,
    private val schedulerProvider: SchedulerProvider,
    private val loginCredentialsProvider: () -> LoginCredentials
) {

    /**
     * Once dispose() has run, any subscription added here later is disposed at once, so the
     * presenter cannot be reused after dispose().
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    init {
        // This runs inside the constructor, so the View passed in must already accept showLoading
        // and the later result calls.
        checkLoginStatus()
    }

    private fun checkLoginStatus() {
        loginOrRegisterView.showLoading()
        disposables.add(
            loginRadius.getSsoProviders()
                .compose(applySchedulers())
                .subscribe({
                    onLoginResult(it)
                }, {
                    onLoginFailure(it)
                })
        )
    }

    /**
     * The type parameter lets the one provider transformer fit any element type; the choice of
     * thread is left entirely to SchedulerProvider.
     */
    private fun <T> applySchedulers(): ObservableTransformer<T, T> {
        return schedulerProvider.getObservableTransformer()
    }

    /**
     * Used by both profile reads, fetchUserInfo and onRegisteredEmailIntent.
     */
    private fun userInfoTransformer() : SingleTransformer<SsoResult<UserInfo>, SsoResult<UserInfo>> {
        return schedulerProvider.getSingleTransformer()
    }

    /**
     * A successful empty list shows the no-providers state, while a list of, say, two providers
     * calls showSocialProvider twice. Either way, loading is then hidden and success is shown. A
     * failed result must carry a non-null error.
     */
    private fun onLoginResult(result: SsoResult<List<SocialProvider>?>) {
        if (result.isSuccess) {
            result.value!!.also {
                if (it.isEmpty()) {
                    loginOrRegisterView.showNoProviders()
                } else {
                    it.forEach {
                        loginOrRegisterView.showSocialProvider(it)
                    }
                }
                loginOrRegisterView.hideLoading()
                loginOrRegisterView.showSuccess()
            }
        } else {
            loginOrRegisterView.hideLoading()
            loginOrRegisterView.showNoProviders()
            loginOrRegisterView.showError(result.error!!)
        }
    }

    /**
     * Handles stream errors rather than failed results. The View calls match a failed result, but
     * the ApiError comes from ErrorMapper and no analytics event is sent.
     */
    private fun onLoginFailure(throwable: Throwable) {
        loginOrRegisterView.hideLoading()
        loginOrRegisterView.showNoProviders()
        loginOrRegisterView.showError(errorMapper.mapError(throwable))
    }

    /**
     * This is the path for request code 1; it reads the profile without notifying the navigator.
     */
    private fun fetchUserInfo() {
        disposables.add(
            ssoRepository.profile
                    .compose(userInfoTransformer())
                .subscribe({
                    onUserInfoResult(it)
                }, {
                    handleError(errorMapper.mapError(it))
                })
        )
    }

    private fun onUserInfoResult(result: SsoResult<UserInfo>) {
        if (result.isSuccess) {
            onUserInfoLoaded(result)
        } else {
            handleError(result.error!!)
        }
    }

    /**
     * Unlike onLoginSuccess, this does not pass the result to AuthNavigator.
     */
    private fun onUserInfoLoaded(result: SsoResult<UserInfo>) {
        analytics.onVideoEnd()
        loginOrRegisterView.hideLoading()
        loginOrRegisterView.showUserInfo(result)
    }

    private fun onRegisteredEmailIntent(intent: Intent?) {
        // A null intent or a missing extra gives an empty email, which is still shown on success
        // or failure of the profile read.
        val email = intent?.getStringExtra("registered_email_address") ?: ""
        disposables.add(
                ssoRepository.profile
                        .compose(userInfoTransformer())
                        .subscribe({
                            onRegisteredEmailResult(email, it)
                        }, {
                            handleError(errorMapper.mapError(it))
                        })
        )
    }

    /**
     * Only the analytics call depends on success. The navigator and showRegisteredEmail run for
     * failed results too, and loading is not hidden on this path.
     */
    private fun onRegisteredEmailResult(email: String, result: SsoResult<UserInfo>) {
        if (result.isSuccess) {
            val userInfo = result.value!!
            analytics.onVideoReady(userInfo, AccountType.EmailProvider)
        }
        authNavigation.onUserInfo(result)
        loginOrRegisterView.showRegisteredEmail(email)
    }

    /**
     * This is the shared end point for profile and token failures, and the only place that sends
     * the error code to analytics.
     */
    private fun handleError(error: ApiError) {
        loginOrRegisterView.hideLoading()
        loginOrRegisterView.showError(error)
        analytics.onVideoSeek(error.code)
    }

    private fun onLoginSuccess(result: SsoResult<UserInfo>) {
        authNavigation.onUserInfo(result)
        analytics.onVideoEnd()
        loginOrRegisterView.hideLoading()
        loginOrRegisterView.showUserInfo(result)
    }

    /**
     * Missing extras become empty strings and are still stored and used for the login. The cast
     * requires the credentials provider to return a TokenLoginCredentials here; any other type
     * throws ClassCastException.
     */
    private fun onTokenIntent(intent: Intent?) {
        val accessToken = intent?.getStringExtra("accesstoken") ?: ""
        val refreshToken = intent?.getStringExtra("refreshtoken") ?: ""
        ssoRepository.storeCredentials(accessToken, refreshToken)
        (loginCredentialsProvider.invoke() as TokenLoginCredentials).loginWithSocialToken(accessToken,
                object : SsoLoginCallback {
                    override fun onResult(userInfo: SsoResult<UserInfo>) {
                        if (userInfo.isSuccess) {
                            onLoginSuccess(userInfo)
                        } else {
                            handleError(userInfo.error!!)
                        }
                    }
                })
    }

    fun dispose() {
        disposables.dispose()
    }

    /**
     * Mapping: (200, 2) takes the token path, (2, RESULT_OK) the registered-email path and (1,
     * RESULT_OK) the profile fetch. Any other pair, such as request 2 with RESULT_CANCELED, is
     * ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 200 && resultCode == 2) {
            onTokenIntent(data)
        }  else if(requestCode == 2 && resultCode == Activity.RESULT_OK) {
            onRegisteredEmailIntent(data)
        } else if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
            fetchUserInfo()
        }
    }

    fun onNavigateBack() {
        authNavigation.clearLoginOrRegisterCallback()
    }

    fun onSocialNetworkSelected(socialNetwork: SocialProvider) {
        val loginCredentials = loginCredentialsProvider.invoke()
        with(loginOrRegisterView) {
            // Loading stays visible until onActivityResult leads to a result path that hides it.
            showLoading()
        }
        authNavigation.loginWithSocialNetwork(socialNetwork, loginCredentials)
    }

    /**
     * Implemented by the screen; the presenter calls these from the schedulers its transformers
     * choose.
     */
    interface View {
        fun showError(error: ApiError)
        fun hideLoading()
        fun showLoading()
        fun showUserInfo(userInfo: SsoResult<UserInfo>)
        fun showSuccess()
        fun showSocialProvider(provider: SocialProvider)
        fun showNoProviders()
        fun showRegisteredEmail(email: String)
    }

}
