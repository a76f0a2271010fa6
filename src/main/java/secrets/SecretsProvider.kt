/*
 * Exposes secrets held by a single Secrets instance as read-only properties, each computed anew on
 * access. Some call named Secrets getters directly. The rest go through findSecretByName, which
 * finds a getter by reflection. Every lookup passes the same package-name string as its argument.
 */
package secrets

import com.jaltevio.news.secrets.Secrets

object SecretsProvider {

    private val secrets = Secrets()

    @JvmStatic
    val jwLicense: String
        get() = findSecretByName("JwLicense")

    @JvmStatic
    val taboolaApiKey: String
        get() = secrets.getTaboolaApiKey("com.jaltevio.news.secrets")

    val loginRadiusApiSecret: String
        get() = secrets.getLoginRadiusApiSecret("com.jaltevio.news.secrets")

    @JvmStatic
    val facebookClientToken: String
        get() = findSecretByName("FacebookClientToken")

    val airshipSecret: String
        get() = findSecretByName("AirshipSecret")

    // Looks up the flavour-prefixed getter on Secrets by reflection.
    private fun findSecretByName(methodName: String): String {
        val public = "ayrshirelive"
        // Matches any public method whose name starts, ignoring case, with "get" plus the fixed
        // prefix and the given name. first throws NoSuchElementException if none exists, and the
        // cast throws if the result is not a String.
        return Secrets::class.java.methods.first { it.name.startsWith("get" + public + methodName, ignoreCase = true) }
            .invoke(secrets, "com.jaltevio.news.secrets") as String
    }
}
