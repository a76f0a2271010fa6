package app.auth4

import app.user.SsoResult
import app.user.UserInfo

/**
 * Client-layer store for the current SSO user.
 */
interface UserStore {
    fun hasUser(): Boolean
    /**
     * The wrapped user may be null, so check the payload as well as the result.
     */
    val userFlow: SsoResult<UserInfo>
    val isLoggedIn: Boolean
    fun saveUser(user: UserInfo)
    fun clear()
}
