package app.user

/**
 * LoginRadius settings of the publication. verificationUrl and resetPasswordUrl are the links the
 * verification and reset-password emails lead back to; registrationSource is reported with every
 * registration as "android://<registrationSource>". apiUrl and configUrl stand for the LoginRadius
 * REST hosts https://api.loginradius.com/identity/v2/ and https://config.lrcontent.com/.
 */
class SsoConfig(
    val apiKey: String,
    val apiSecret: String,
    val siteName: String,
    val publicationName: String,
    val verificationUrl: String,
    val resetPasswordUrl: String,
    val registrationSource: String,
    val apiUrl: String,
    val configUrl: String
)
