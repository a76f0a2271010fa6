/*
 * Loads the user profile once `start` is called and reports the outcome. The profile single passes
 * through a transformer from the scheduler provider, and each result goes first to the navigator,
 * then to the view and analytics. Failures are also reported as `SsoTimeoutError`. The
 * subscription is kept in a `CompositeDisposable` that `dispose` ends; after that, RxJava disposes
 * any subscription added by a later `start` at once.
 */
package com.jaltevio.auth.email

import app.analytics2.VideoAnalytics
import app.auth3.AuthException
import app.auth4.AuthRepository
import app.navigation.AuthNavigator
import app.rx.SchedulerProvider
import app.user.AccountType
import app.user.ApiError
import app.user.SsoResult
import app.user.UserInfo
import io.reactivex.SingleTransformer

class SsoRegisterPresenter(
    private val registerView: SsoRegisterView,
    private val ssoRepository: AuthRepository,
    private val authNavigation: AuthNavigator,
    private val analytics: VideoAnalytics,
    private val schedulerProvider: SchedulerProvider
) {
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    fun goBack() {
        authNavigation.clearRegisterCallback()
    }

    fun start() {
        disposables.add(
                ssoRepository.profile
                        .compose(createSsoObservable())
                        .subscribe({ this.handleSsoResult(it) }, { handleSsoResult(SsoResult.fromError(ApiError.ErrorResultBuilder(0).build())) })
        )
    }

    fun dispose() {
        disposables.dispose()
    }

    private fun createSsoObservable(): SingleTransformer<SsoResult<UserInfo>, SsoResult<UserInfo>> {
        return schedulerProvider.getSingleTransformer()
    }

    private fun showSsoError(error: ApiError) {
        registerView.showError(error)
        analytics.onVideoProgress(error.code)
        ApiError.report(error, AuthException.SsoTimeoutError(error))
    }

    private fun handleSsoResult(ssoResult: SsoResult<UserInfo>) {
        // The navigator gets every result, success or failure, before the view is updated.
        authNavigation.onUserInfo(ssoResult)

        if (ssoResult.isSuccess) {
            registerView.showSuccess()
            analytics.onVideoReady(ssoResult.value!!, AccountType.EmailProvider)
        } else {
            showSsoError(ssoResult.error!!)
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    }

    interface SsoRegisterView {
        fun showError(error: ApiError)

        fun showSuccess()
    }
}
