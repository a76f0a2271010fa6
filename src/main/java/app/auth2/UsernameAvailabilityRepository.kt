/*
 * Checks whether a nickname is free through the LoginRadius SDK and emits one SsoResult: true when
 * the name is free, otherwise an ApiError. A blank or null nickname and a taken one both give code
 * -7 on the field nickname. A missing network gives code -2, and other failures go through the
 * errorMapper.
 */
package app.auth2

import android.content.Context
import app.auth.ErrorMapper
import app.auth.impl.R.string as AppResources
import app.user.ApiError
import app.user.SsoResult
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.CheckAvailability
import io.reactivex.Observable
import java.net.UnknownHostException

class UsernameAvailabilityRepository {

    fun checkNickname(nickname: String?, errorMapper: ErrorMapper, context: Context): Observable<SsoResult<Boolean>> {
        // isNullOrBlank also catches empty and whitespace-only names, which are rejected without
        // any request. Its contract lets nickname be used as non-null in the else branch.
        return if (nickname.isNullOrBlank()) {
            // A missing nickname is reported with the same error as a taken one
            val error = ApiError.ErrorResultBuilder(-7)
                .withMessage(context.getString(AppResources.trinity_mirror_error_exist_username))
                .withField("nickname")
                .build()
            Observable.just(SsoResult.fromError(error))
        } else {
            // Each subscription starts its own request. The result is emitted as an item, never
            // through onError.
            Observable.create { emitter ->
                val authenticationAPI = AuthenticationAPI()
                val queryParams = QueryParams().apply {
                    username = nickname
                }
                authenticationAPI.checkUsernameAvailability(queryParams, object : AsyncHandler<CheckAvailability> {
                    override fun onSuccess(data: CheckAvailability) {
                        emitter.onNext(evaluateAvailability(data, context))
                    }

                    override fun onFailure(error: Throwable, errorcode: String) {
                        // UnknownHostException is checked first so that it gets its own message
                        // rather than the errorMapper's.
                        val apiError = when (error) {
                            // No network connection
                            is UnknownHostException -> ApiError.ErrorResultBuilder(-2)
                                .withMessage(context.getString(AppResources.trinity_mirror_error_no_connection))
                                .build()
                            else -> errorMapper.mapError(error)
                        }
                        emitter.onNext(SsoResult.fromError(apiError))
                    }
                })
            }
        }
    }

    /**
     * Turns the availability response into a result. When isExist is true, the nickname is taken.
     */
    private fun evaluateAvailability(response: CheckAvailability, context: Context): SsoResult<Boolean> =
        if (response.isExist) {
            val error = ApiError.ErrorResultBuilder(-7)
                .withMessage(context.getString(AppResources.trinity_mirror_error_exist_username))
                .withField("nickname")
                .build()
            SsoResult.fromError(error)
        } else {
            SsoResult.fromValue(true)
        }
}
