/*
 * Wraps the callback-based SDK forgot-password-by-email call in an Observable. The email goes into
 * QueryParams when forgotPassword is called. The request itself is only sent when the Observable
 * is subscribed, once per subscription. Success emits a single true result and completes.
 */
package app.auth2

import app.user.SsoResult
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.password.ForgotPasswordResponse
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class PasswordResetApi {

    private fun emitForgotPassword(
        forgotPasswordParams: QueryParams,
        emitter: ObservableEmitter<SsoResult<Boolean>>) {

        AuthenticationAPI().forgotPasswordByEmail(forgotPasswordParams,
            object : AsyncHandler<ForgotPasswordResponse> {
                override fun onSuccess(data: ForgotPasswordResponse) {
                    emitter.onNext(SsoResult.fromValue(true))
                    emitter.onComplete()
                }

                // Failure is delivered as a stream error rather than as an SsoResult error, so
                // subscribers need an error handler, and errorcode is not used.
                override fun onFailure(error: Throwable, errorcode: String) {
                    emitter.onError(error)
                    emitter.onComplete()
                }
            })
    }

    fun forgotPassword(userEmail: String): Observable<SsoResult<Boolean>> {

        val forgotPasswordParams = QueryParams().apply {
            setEmail(userEmail)
        }

        return Observable.create {
            emitForgotPassword(forgotPasswordParams, it)
        }
    }
}
