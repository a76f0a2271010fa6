/*
 * Resets a password with a reset token through the LoginRadius SDK and reports the outcome as a
 * single SsoResult item on the returned Observable. The new password and its confirmation are both
 * sent, and nothing here compares them.
 */
package app.auth2

import app.auth.ErrorMapper
import app.user.SsoResult
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.UpdateResponse
import io.reactivex.Observable

class PasswordResetRepository(private val errorMapper: ErrorMapper) {

    fun resetPassword(resetToken: String, newPassword: String, confirmPassword: String): Observable<SsoResult<Boolean>> =
        Observable.create { emitter ->
            val authenticationAPI = AuthenticationAPI()
            val params = QueryParams()

            params.apply {
                this.resetToken = resetToken
                this.password = newPassword
                this.confirmPassword = confirmPassword
            }
            authenticationAPI.resetPasswordByResetToken(params, object : AsyncHandler<UpdateResponse> {
                // The response content is not read, so any success is reported as true.
                override fun onSuccess(updateResponse: UpdateResponse) {
                    emitter.onNext(SsoResult.fromValue(true))
                }

                // Failures go through the constructor's errorMapper and are emitted as items, not
                // as stream errors.
                override fun onFailure(error: Throwable, errorcode: String) {
                    emitter.onNext(SsoResult.fromError(errorMapper.mapError(error)))
                }
            })
        }
}
