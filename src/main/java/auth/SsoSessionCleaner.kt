/*
 * Clears the session by logging out with the current access token, but only when logged in.
 */
package auth

import app.auth3.AuthSessionManager

internal class SsoSessionCleaner(
        private val ssoTokenUtil: AuthSessionManager
) : SessionClearer {
    override fun clear() {
        if (ssoTokenUtil.isLogin()) ssoTokenUtil.logout(ssoTokenUtil.accessToken)
    }
}
