/*
 * Requests a sott from the account management API, authenticated with the configured key and
 * secret, and wraps the sott string in a successful SsoResult. Remote failures stay stream errors.
 */
package app.auth2

import android.net.Uri
import app.user.SsoConfig
import app.user.SsoResult
import com.jaltevio.auth.data.api.LoginRadiusRemoteService
import io.reactivex.Observable

class SottRepository(
    private val ssoConfig: SsoConfig,
    private val remoteService: LoginRadiusRemoteService.Endpoints
) {
    fun fetchSott(): Observable<SsoResult<String>> =
        remoteService
            .generateSott(buildSottUrl(), ssoConfig.apiKey, ssoConfig.apiSecret)
            .map { response -> toSottResult(response.sott) }


    /**
     * appendPath adds the separators, giving apiUrl followed by /manage/account/sott.
     */
    private fun buildSottUrl() =
        Uri.parse(ssoConfig.apiUrl)
            .buildUpon()
            .appendPath("manage")
            .appendPath("account")
            .appendPath("sott")
            .toString()

    private fun toSottResult(sott: String) =
        SsoResult.fromValue(sott)
}
