/*
 * Fetches the app configuration from the appInfo endpoint and maps its social schema providers to
 * SocialProvider values for the publication name. Errors from the remote call stay Single errors
 * and do not become SsoResult errors.
 */
package app.auth2

import app.auth.ProviderMapper
import app.user.SocialProvider
import app.user.SsoResult
import com.loginradius.androidsdk.response.config.ConfigResponse
import com.jaltevio.auth.data.api.LoginRadiusRemoteService
import io.reactivex.Single

class SocialProvidersRepository(
    private val remoteService: LoginRadiusRemoteService.Endpoints,
    private val publicationName: String,
    private val configUrl: String
) {
    fun fetchSocialProviders(apiKey: String): Single<SsoResult<List<SocialProvider>>> =
        remoteService
            .socialProviders(buildAppInfoUrl(), apiKey)
            .flatMap { response -> Single.just(SsoResult.fromValue(convertProviders(response))) }

    private fun convertProviders(data: ConfigResponse) =
        ProviderMapper.toSocialProviderTypes(data.socialSchema.providers, publicationName)

    /**
     * This is plain concatenation, so configUrl must end with a slash for appInfo to become its
     * own path segment.
     */
    private fun buildAppInfoUrl() = configUrl + "ciam/appInfo"
}
