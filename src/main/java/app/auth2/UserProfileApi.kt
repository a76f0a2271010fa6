/*
 * Reads the full user profile for an access token through the SDK and delivers it as a
 * Single<SsoResult<UserInfo>>. Each subscription starts a new read. On success the profile is
 * mapped together with the configured publication name. Failures go through errorMapper and also
 * arrive via onSuccess, so an SDK failure never surfaces as a Single error.
 */
package app.auth2

import app.auth.ErrorMapper
import app.auth.UserProfileMapper
import app.user.SsoConfig
import app.user.SsoResult
import app.user.UserInfo
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.userprofile.LoginRadiusUltimateUserProfile
import io.reactivex.Single
import io.reactivex.SingleEmitter

class UserProfileApi(
    private val ssoConfig: SsoConfig,
    private val errorMapper: ErrorMapper) {

    /**
     * api is the owning instance, passed in so the callback can reach its errorMapper.
     */
    private fun emitUserProfile(
        queryParams: QueryParams,
        publicationName: String,
        api: UserProfileApi,
        emitter: SingleEmitter<SsoResult<UserInfo>>) {

        AuthenticationAPI().readAllUserProfile(queryParams,
            object : AsyncHandler<LoginRadiusUltimateUserProfile> {
                override fun onSuccess(data: LoginRadiusUltimateUserProfile) {
                    val userInfo = UserProfileMapper.mapUltimateProfile(data, publicationName)
                    emitter.onSuccess(SsoResult.fromValue(userInfo))
                }

                // Wrapping the mapped error in SsoResult keeps failures in the value channel,
                // matching the success path.
                override fun onFailure(throwable: Throwable, errorcode: String) {
                    val error = api.errorMapper.mapError(throwable)
                    emitter.onSuccess(SsoResult.fromError(error))
                }
            })
    }

    fun getUserProfile(accessToken: String): Single<SsoResult<UserInfo>> {

        val queryParams = QueryParams().apply { setAccess_token(accessToken) }

        // The publication name is read when getUserProfile is called, not when the Single is
        // subscribed.
        val publicationName = ssoConfig.publicationName

        return Single.create {
            // Inside this SAM lambda, this refers to the enclosing UserProfileApi.
            emitUserProfile(queryParams, publicationName, this, it)
        }
    }
}
