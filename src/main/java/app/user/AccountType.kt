package app.user

/**
 * The ways a user can have signed in: email and password, or one of the social networks.
 */
enum class AccountType {
    GoogleProvider,
    FacebookProvider,
    TwitterProvider,
    EmailProvider,
    AppleProvider;

    companion object {

        /**
         * The account type a sign-in through the given social network gives.
         */
        fun actual(provider: SocialProvider): AccountType = when (provider) {
            SocialProvider.FACEBOOK -> FacebookProvider
            SocialProvider.GOOGLE -> GoogleProvider
            SocialProvider.TWITTER -> TwitterProvider
            SocialProvider.APPLE -> AppleProvider
        }
    }
}
