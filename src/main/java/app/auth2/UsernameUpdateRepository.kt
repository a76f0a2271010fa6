/*
 * Changes the username of the account identified by an access token through the LoginRadius SDK,
 * emitting one SsoResult and then completing.
 */
package app.auth2

import app.auth.ErrorMapper
import app.user.SsoResult
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.UpdateResponse
import io.reactivex.Observable

class UsernameUpdateRepository(private val errorMapper: ErrorMapper) {
    fun updateUsername2(accessToken: String, nickname: String): Observable<SsoResult<Boolean>> =
        Observable.create { emitter ->
            val authenticationAPI = AuthenticationAPI()
            val params = QueryParams().apply {
                access_token = accessToken
                username = nickname
            }
            authenticationAPI.updateUsername(params, object : AsyncHandler<UpdateResponse> {
                override fun onSuccess(updateResponse: UpdateResponse) {
                    emitter.onNext(SsoResult.fromValue(true))
                    // Completing after the item lets operators that wait for the end of the
                    // stream, such as toList, finish.
                    emitter.onComplete()
                }

                // Failures are mapped by the constructor's errorMapper and emitted as an item
                // followed by completion, not as onError.
                override fun onFailure(error: Throwable, errorcode: String) {
                    emitter.onNext(SsoResult.fromError(errorMapper.mapError(error)))
                    emitter.onComplete()
                }
            })

        }
}
