/*
 * Exchanges the stored refresh token for a new token pair at the account management refresh
 * endpoint and wraps the pair in an SsoResult.
 */
package app.auth2

import android.net.Uri
import app.auth.data.TokenResponse
import app.user.ApiError
import app.user.SsoResult
import app.auth3.AuthSessionManager
import com.jaltevio.auth.data.api.LoginRadiusRemoteService
import io.reactivex.Single

class TokenRefreshRepository(
    private val ssoTokenUtil: AuthSessionManager,
    private val remoteService: LoginRadiusRemoteService.Endpoints,
    private val apiUrl: String
) {
    fun refreshToken(apiKey: String, apiSecret: String)
            : Single<SsoResult<Pair<String, String>>> {
        val url = buildRefreshUrl()
        // blockingFirst blocks the calling thread until the flow emits. It runs when refreshToken
        // is called, not when the Single is subscribed, so resubscribing sends this same token
        // again.
        val refreshToken = ssoTokenUtil.getRefreshTokenFlow().blockingFirst()
        return remoteService.refreshToken(url, refreshToken, apiKey, apiSecret)
            .map { response -> toTokenPair(response.body()) }
    }

    private fun buildRefreshUrl() =
        Uri.parse(apiUrl)
            .buildUpon()
            .appendPath("manage")
            .appendPath("account")
            .appendPath("access_token")
            .appendPath("refresh")
            .toString()

    private fun toTokenPair(response: TokenResponse?) =
        if (response != null) {
            SsoResult.fromValue(Pair(response.first, response.second))
        } else {
            // An empty response body becomes an error result with code 0 rather than a stream
            // error.
            SsoResult.fromError(ApiError.ErrorResultBuilder(0).build())
        }
}
