/*
 * Implements SocialProvidersSource by returning the AuthRepository's getSott Single directly, with
 * its pair of strings unchanged.
 */
package auth

import app.user.SsoResult
import auth2.AuthRepository
import io.reactivex.Single

internal class SocialProvidersService(private val loginRadiusSdk: AuthRepository) : SocialProvidersSource {
    override fun getSocialProviders(): Single<SsoResult<Pair<String, String>>> = loginRadiusSdk.getSott()
}
