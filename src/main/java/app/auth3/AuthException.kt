/*
 * Sealed set of ten authentication exceptions, each wrapping an ApiError whose string form becomes
 * the message and whose cause() becomes the exception cause, so callers branch on the subclass
 * type alone.
 */
package app.auth3

import app.user.ApiError

/**
 * Subclasses add no state of their own.
 */
sealed class AuthException(ssoError: ApiError) : Exception(ssoError.toString(), ssoError.cause()) {

    class SsoTokenError(ssoError: ApiError) : AuthException(ssoError)

    class SsoConfigError(ssoError: ApiError) : AuthException(ssoError)

    class SsoSessionError(ssoError: ApiError) : AuthException(ssoError)

    class SsoLoginError(ssoError: ApiError) : AuthException(ssoError)

    class SsoNetworkError(ssoError: ApiError) : AuthException(ssoError)

    class SsoTimeoutError(ssoError: ApiError) : AuthException(ssoError)

    class SsoAccountError(ssoError: ApiError) : AuthException(ssoError)

    class SsoLogoutError(ssoError: ApiError) : AuthException(ssoError)

    class SsoSignupError(ssoError: ApiError) : AuthException(ssoError)

    class SsoRefreshError(ssoError: ApiError) : AuthException(ssoError)
}
