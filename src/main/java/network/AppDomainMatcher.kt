package network

import android.content.Context
import app.core.R
import app.flavor.FlavorConfig
import java.util.Locale

class AppDomainMatcher(
    private val flavorConfig: FlavorConfig,
    private val context: Context
) {

    fun isAppHost(
        host: String,
        inclDefault: Boolean = false
    ): Boolean {

        val possibleDomains = flavorConfig.getAlternativeAppDomains().toList() + flavorConfig.getMainAppDomain()
        val defaultAppDomain = context.getString(R.string.apps_default_domain)

        return matchesAppDomain(host, inclDefault, possibleDomains, defaultAppDomain)
    }

    fun matchesAppDomain(
        host: String,
        inclDefault: Boolean,
        possibleDomains: List<String>,
        defaultAppDomain: String
    ): Boolean {
        // Locale.UK keeps lower-casing independent of the device locale.
        val lowerHost = host.lowercase(Locale.UK)
        return withWwwVariants(possibleDomains).contains(lowerHost) || inclDefault && lowerHost == defaultAppDomain
    }

    // Lower-cases each domain and pairs it with its variant with or without the "www." prefix.
    private fun withWwwVariants(alternativeAppDomains: List<String>): List<String> =
        alternativeAppDomains.asSequence()
            .map { it.lowercase(Locale.UK) }
            .flatMap { appDomain ->
                if (startsWithWww(appDomain)) sequenceOf(appDomain, appDomain.replace("www.", ""))
                else sequenceOf(appDomain, "www.$appDomain")
            }
            .distinct()
            .toList()

    private fun startsWithWww(appDomain: String): Boolean = appDomain.startsWith("www.")
}
