/*
 * Drives the forgot-password screen. sendResetEmail shows loading and asks the AuthRepository to
 * send a verification code. The FlagRequester callback then routes the SsoResult to handleSuccess
 * or handleFailure. Both paths hide loading before showing an outcome and report to analytics.
 */
package com.jaltevio.auth.forgotpassword

import app.analytics2.VideoAnalytics
import app.auth4.AuthRepository
import app.callbacks.FlagRequester
import app.auth3.AuthException
import app.user.ApiError
import app.user.SsoResult

class ForgotPasswordPresenter(
    private val passwordView: ForgotPasswordView,
    private val ssoRepository: AuthRepository,
    private val analytics: VideoAnalytics
) {
    interface ForgotPasswordView {
        fun showLoading()
        fun hideLoading()
        fun showEmailSent()
        fun showError(error: ApiError)
        fun showAccountNotFound()
    }

    fun sendResetEmail(email: String) {
        passwordView.showLoading()
        ssoRepository.sendVerificationCode(email,
            object : FlagRequester {

                override fun fetchFlag(response: SsoResult<Boolean>) {
                    if (response.isSuccess) {
                        handleSuccess()
                    } else {
                        handleFailure(response.error!!)
                    }
                }

            })
    }

    private fun handleSuccess() {
        passwordView.hideLoading()
        passwordView.showEmailSent()
        analytics.onVideoPause()
    }

    private fun handleFailure(error: ApiError) {
        passwordView.hideLoading()
        analytics.onVideoVolumeChanged(error.code)
        // Codes -21 and -9 both show the account-not-found view and are not reported. Any other
        // code shows the generic error and is also passed to ApiError.report.
        when (error.code) {
            -21,
            -9 -> passwordView.showAccountNotFound()
            else -> {
                passwordView.showError(error)
                ApiError.report(error, AuthException.SsoTokenError(error))
            }
        }
    }
}
