/*
 * Looks up social sign-in providers, serving them from a one-day cache that every instance shares
 * through the companion object and fetching them remotely on a miss. getSocialProviders either
 * wraps the cached list as a successful result or builds an API request from the SSO config, and
 * only a successful fetch is written back to the cache. getSocialProvidersFor builds on it to pick
 * the provider for one account type, completing empty on failure or when nothing matches.
 */
package app.auth

import android.text.format.DateUtils
import app.auth2.SocialProvidersRepository as SocialProvidersApiRequest
import app.common.ExpiringCache
import app.user.AccountType
import app.user.SocialProvider
import app.user.SsoConfig
import app.user.SsoResult
import com.jaltevio.auth.data.api.LoginRadiusRemoteService
import io.reactivex.Maybe

class SocialProvidersRepository(
    private val ssoConfig: SsoConfig,
    private val remoteService: LoginRadiusRemoteService.Endpoints
) {

    fun getSocialProvidersFor(accountType: AccountType): Maybe<SocialProvider?> {
        return getSocialProviders()
            .flatMap {
                // A failed result completes empty rather than with an error, so callers cannot
                // tell a failure apart from a missing provider.
                if (it.isSuccess) {
                    it.value!!
                        .findProvider(accountType)
                } else {
                    Maybe.empty()
                }
            }
    }

    fun getSocialProviders(): Maybe<SsoResult<List<SocialProvider>>> {
        val socialProviders = providerCache.get(KEY_SOCIAL_PROVIDERS)
        return if (socialProviders != null) {
            Maybe.just(SsoResult.fromValue(socialProviders))
        } else {
            val api =
                SocialProvidersApiRequest(remoteService, ssoConfig.publicationName, ssoConfig.configUrl)
            api.fetchSocialProviders(ssoConfig.apiKey)
                .doOnSuccess(Companion::cacheProviders)
                .toMaybe()
        }
    }

    /**
     * Compares by identity (===), so a provider matches only when AccountType.actual returns the
     * very same instance as accountType, and the first match in list order wins.
     */
    private fun List<SocialProvider>.findProvider(accountType: AccountType): Maybe<SocialProvider?> =
        firstOrNull { AccountType.actual(it) === accountType }
            ?.let { Maybe.just<SocialProvider?>(it) } ?: Maybe.empty()

    companion object {

        private const val KEY_SOCIAL_PROVIDERS = "providers"

        // Providers fetched from the API are kept for one day
        private val providerCache: ExpiringCache<List<SocialProvider>> =
            ExpiringCache(expirationMillis = DateUtils.DAY_IN_MILLIS)

        private fun cacheProviders(result: SsoResult<List<SocialProvider>>) {
            if (result.isSuccess) {
                providerCache.put(KEY_SOCIAL_PROVIDERS, result.value!!)
            }
        }
    }
}
