package app.sso

import app.user.SsoResult
import app.user.UserInfo

/**
 * Receives the result of a sign-in, the signed-in user or the error.
 */
interface SsoLoginCallback {
    fun onResult(userInfo: SsoResult<UserInfo>)
}
