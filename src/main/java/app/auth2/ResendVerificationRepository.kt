/*
 * Asks the LoginRadius SDK to resend the email verification message for an address and emits the
 * outcome as a single SsoResult item.
 */
package app.auth2

import app.auth.ErrorMapper
import app.user.SsoResult
import com.google.gson.JsonObject
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.register.RegisterResponse
import io.reactivex.Observable

class ResendVerificationRepository {

    fun resendVerificationEmail(
        email: String,
        errorMapper: ErrorMapper
    ): Observable<SsoResult<Unit>> =
        Observable.create { emitter ->
            val authenticationAPI = AuthenticationAPI()
            // The address goes in the JSON body, and the query parameters are left empty.
            val data = JsonObject().apply {
                addProperty("email", email)
            }
            authenticationAPI.resendEmailVerification(
                QueryParams(),
                data,
                object : AsyncHandler<RegisterResponse> {
                    // Although the response is typed as RegisterResponse, it is not read, and
                    // success carries only Unit.
                    override fun onSuccess(response: RegisterResponse) {
                        emitter.onNext(SsoResult.fromValue(Unit))
                    }

                    // Errors are mapped and emitted as items, so this callback never signals
                    // onError.
                    override fun onFailure(error: Throwable, errorcode: String) {
                        emitter.onNext(SsoResult.fromError(errorMapper.mapError(error)))
                    }

                })
        }
}
