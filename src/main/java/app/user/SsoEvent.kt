package app.user

/**
 * A change of the signed-in user. userInfo is the user the event is about (for SignedOut the user
 * who signed out, null when none was stored); origin is the screen that asked for the sign-in.
 */
sealed class SsoEvent(val userInfo: UserInfo?, val origin: SsoEventOrigin) {

    /**
     * The user signed in through the sign-in screens opened from origin.
     */
    class LoggedIn(userInfo: UserInfo, origin: SsoEventOrigin) : SsoEvent(userInfo, origin)

    /**
     * The user's profile was fetched again with an access token.
     */
    class SessionUpdated(userInfo: UserInfo) : SsoEvent(userInfo, SsoEventOrigin.Unknown)

    /**
     * The user verified their email, which completes the registration.
     */
    class Registered(userInfo: UserInfo) : SsoEvent(userInfo, SsoEventOrigin.Unknown)

    class SignedOut(userInfo: UserInfo?) : SsoEvent(userInfo, SsoEventOrigin.Unknown)

    /**
     * Where a sign-in was asked for. Unknown stands for any place without a case of its own.
     */
    sealed class SsoEventOrigin {
        object Unknown : SsoEventOrigin()
        object Bookmarks : SsoEventOrigin()
        object Notifications : SsoEventOrigin()
        object Comments : SsoEventOrigin()
        object Topics : SsoEventOrigin()
        object Authors : SsoEventOrigin()
        object MyAccount : SsoEventOrigin()
    }

    companion object {

        fun signedOut(userInfo: UserInfo?): SsoEvent = SignedOut(userInfo)

        fun verified(userInfo: UserInfo): SsoEvent = Registered(userInfo)

        fun loggedIn(userInfo: UserInfo): SsoEvent = SessionUpdated(userInfo)

        fun fromSso(userInfo: UserInfo, origin: SsoEventOrigin = SsoEventOrigin.Unknown): SsoEvent =
            LoggedIn(userInfo, origin)
    }
}
