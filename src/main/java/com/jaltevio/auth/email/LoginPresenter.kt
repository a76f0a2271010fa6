/*
 * Drives an email-and-password login screen. `login` shows loading, builds `LoginParams` and
 * passes them with fresh credentials to the navigator. Its callback then sends success or failure
 * to the view, to analytics and, for failures, to error reporting. `restoreParams` fills the view
 * from saved params and keeps them in `loginParams`, so their `redirectFromLinking` flag carries
 * into later `login` calls.
 */
package com.jaltevio.auth.email

import app.analytics2.VideoAnalytics
import app.auth3.AuthException
import app.callbacks.PodcastListSource
import app.navigation.AuthNavigator
import app.user.AccountType
import app.user.ApiError
import app.user.LoginCredentials
import app.user.SsoResult
import app.user.UserInfo
import com.jaltevio.domain.model.auth.LoginParams

class LoginPresenter(
    private val loginView: LoginView,
    private val authNavigation: AuthNavigator,
    private val analytics: VideoAnalytics,
    private val loginCredentialsProvider: () -> LoginCredentials
) {
    /**
     * Null until `restoreParams` or the first `login`; after that it holds the params of the
     * latest attempt, and the next attempt reads its linking flag.
     */
    private var loginParams: LoginParams? = null

    fun login(email: String, password: String) {
        loginView.showLoading()
        // The credentials come from the provider on every call, so each attempt gets the current
        // ones.
        val loginCredentials = loginCredentialsProvider()
        loginParams = buildLoginParams(email, password)
        // `loginParams` was assigned on the line above, so it is non-null here.
        authNavigation.login(loginParams!!, loginCredentials, object : PodcastListSource {
            override fun fetchList(userInfo: SsoResult<UserInfo>) {
                // A success result is expected to carry a value and a failure an error; if the
                // matching field is null, the `!!` throws.
                if (userInfo.isSuccess) {
                    showLoginSuccess(userInfo.value!!)
                } else {
                    showLoginError(userInfo.error!!)
                }
            }
        })
    }

    private fun buildLoginParams(email: String, password: String): LoginParams {
        return LoginParams(email, password, loginParams?.redirectFromLinking ?: false)
    }

    fun restoreParams(loginParams: LoginParams) {
        this.loginParams = loginParams

        val email = loginParams.email

        // An empty saved email leaves the view's email field as it is.
        if (email.isNotEmpty()) {
            loginView.setEmail(email)
        }

        if (loginParams.redirectFromLinking) {
            loginView.setRememberMeChecked()
        }
    }

    private fun showLoginError(error: ApiError) {
        loginView.hideLoading()
        loginView.showError(error)
        analytics.onVideoSeek(error.code)
        dispatchLoginError(error)
    }

    private fun dispatchLoginError(error: ApiError) {
        // Codes -24 and -43 both map to `SsoLoginError`, and any code not listed, 0 included, maps
        // to `SsoSessionError`.
        val exception = when(error.code) {
            -10 -> AuthException.SsoConfigError(error)
            -24 -> AuthException.SsoLoginError(error)
            -43 -> AuthException.SsoLoginError(error)
            -1 -> AuthException.SsoNetworkError(error)
            else -> AuthException.SsoSessionError(error)
        }

        ApiError.report(error, exception)
    }

    private fun showLoginSuccess(userInfo: UserInfo) {
        loginView.hideLoading()
        loginView.showSuccess()
        analytics.onVideoStateChanged(userInfo, AccountType.EmailProvider)
    }

    interface LoginView {
        fun setRememberMeChecked()

        fun showError(apiError: ApiError)

        fun hideLoading()

        fun showLoading()

        fun setEmail(email: String)

        fun showSuccess()
    }
}
