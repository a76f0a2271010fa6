package app.auth

import app.user.AccountType
import app.user.SocialProvider
import com.loginradius.androidsdk.response.socialinterface.Provider
import java.util.Locale

object ProviderMapper {
  /*
   * Provider ids are the network name, an underscore and the network publication name,
   * e.g. `facebook_<publication>`. The matched provider's key is set to that id.
   */
  private fun mapProviderType(provider: Provider, publicationName: String): SocialProvider {
      val providerName = provider.name
      val lower = publicationName.lowercase(Locale.UK)
      val fbId = "facebook_$lower"
      val providerType: SocialProvider
      val prefix: String
      // Both sides are lowercased with Locale.UK, so the match ignores case. An id that matches no
      // network throws.
      when (providerName.lowercase(Locale.UK)) {
          fbId.lowercase(Locale.UK) -> {
              providerType = SocialProvider.FACEBOOK
              prefix = "facebook_"
          }
          "google_$lower".lowercase(Locale.UK) -> {
              providerType = SocialProvider.GOOGLE
              prefix = "google_"
          }
          "twitter_$lower".lowercase(Locale.UK) -> {
              providerType = SocialProvider.TWITTER
              prefix = "twitter_"
          }
          "apple_$lower".lowercase(Locale.UK) -> {
              providerType = SocialProvider.APPLE
              prefix = "apple_"
          }
          else -> throw IllegalArgumentException("unknown provider ${provider.name}")
      }
      // The key keeps publicationName's original case even though matching ignored it. For
      // example, "FACEBOOK_mirror" with publication "Mirror" gives FACEBOOK with key
      // "facebook_Mirror". The key is written onto the same SocialProvider instance each time, so
      // the latest call sets it.
      providerType.providerName = "$prefix$publicationName"
      return providerType
  }

  // the provider comes passed as a string in the form `facebook_<publication>`
  // which has come from the LoginRadius SDK. However, the value also post-fixes the network publication name
  fun toAuthProvider(provider: String, publicationName: String): AccountType {
    // Only EMAIL is matched in any case. Network ids must already be lowercase, because only the
    // expected side is lowercased.
    return when {
      provider.equals("EMAIL", ignoreCase = true) -> AccountType.EmailProvider
      provider == "facebook_$publicationName".lowercase(Locale.UK) -> AccountType.FacebookProvider
      provider == "twitter_$publicationName".lowercase(Locale.UK) -> AccountType.TwitterProvider
      provider == "google_$publicationName".lowercase(Locale.UK) -> AccountType.GoogleProvider
      provider == "apple_$publicationName".lowercase(Locale.UK) -> AccountType.AppleProvider
      else -> throw IllegalArgumentException("unknown provider: $provider")
    }
  }

  fun toSocialProviderTypes(
          providers: List<Provider>,
          publicationName: String
  ): List<SocialProvider> {
      // Apple entries are dropped, and only ids ending in "_<publication>" (any case) are kept.
      // Other publications' providers therefore never reach mapProviderType's throw.
      return providers
              .filterNot { provider ->
                  provider.name.startsWith("apple_", ignoreCase = true)
              }
              .filter { provider ->
                  provider.name.endsWith("_$publicationName", ignoreCase = true)
              }
              .map { mapProviderType(it, publicationName) }
  }

}
