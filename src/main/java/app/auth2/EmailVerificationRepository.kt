/*
 * Verifies an email address with a verification token through the LoginRadius SDK, stores the
 * returned access and refresh tokens in the session manager, and emits the mapped user profile.
 * Each subscription makes its own request. Success and failure both arrive as SsoResult items, not
 * as stream errors.
 */
package app.auth2

import app.auth.ErrorMapper
import app.auth.UserProfileMapper as ProfileMapper
import app.auth3.AuthSessionManager
import app.user.SsoConfig
import app.user.SsoResult
import app.user.UserInfo
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.VerifyEmailResponse
import io.reactivex.Observable

class EmailVerificationRepository(
    private val ssoConfig: SsoConfig,
    private val ssoTokenUtil: AuthSessionManager
) {

    fun verifyEmail(verifyToken: String, errorMapper: ErrorMapper): Observable<SsoResult<UserInfo>> =
        Observable.create { emitter ->

            val authenticationAPI = AuthenticationAPI()
            val queryParams = QueryParams().apply {
                vtoken = verifyToken
            }


            authenticationAPI.verifyEmail(queryParams, object : AsyncHandler<VerifyEmailResponse> {
                override fun onSuccess(response: VerifyEmailResponse) {

                    val accessToken = response.data.accessToken
                    val refreshToken = response.data.refreshToken

                    // The tokens are stored before the profile is emitted, so anything reacting to
                    // the emitted profile already finds them in the session manager.
                    saveTokens(accessToken, refreshToken)

                    emitter.onNext(SsoResult.fromValue(ProfileMapper.mapProfile(response.data.profile, ssoConfig.publicationName)))
                }

                // Only the Throwable is mapped. The SDK's errorcode string is not used.
                override fun onFailure(error: Throwable, errorcode: String) {
                    emitter.onNext(SsoResult.fromError(errorMapper.mapError(error)))
                }
            })
        }

    private fun saveTokens(accessToken: String, refreshToken: String) {
        ssoTokenUtil.setLogin(accessToken)
        ssoTokenUtil.saveRefreshToken(refreshToken)
    }

}
