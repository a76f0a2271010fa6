/*
 * Declares a one-shot fetch of a pair of strings wrapped in SsoResult.
 */
package auth

import app.user.SsoResult
import io.reactivex.Single

interface SocialProvidersSource {
    fun getSocialProviders(): Single<SsoResult<Pair<String, String>>>
}
