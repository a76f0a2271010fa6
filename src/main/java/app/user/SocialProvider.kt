package app.user

import java.util.Locale

/**
 * The social networks a user can sign in with.
 */
enum class SocialProvider {
    FACEBOOK,
    GOOGLE,
    TWITTER,
    APPLE;

    /**
     * The LoginRadius provider id, e.g. "facebook_<publication>". It starts as the network's own
     * name and is set from the providers LoginRadius lists for the publication.
     */
    var providerName: String = name.lowercase(Locale.UK)
}
