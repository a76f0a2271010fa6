/*
 * Implements AuthApi by passing each call straight to the AuthRepository, adding no threading or
 * error handling.
 */
package auth

import app.user.SsoResult
import app.user.UserInfo
import auth2.AuthRepository
import io.reactivex.Observable

internal class LoginRadiusAuthApi(private val loginRadius: AuthRepository) : AuthApi {

    /**
     * The repository's verification stream is the login result as is.
     */
    override fun loginWithToken(token: String): Observable<SsoResult<UserInfo>> =
            loginRadius.verifyAccount(token)

    /**
     * Send request for reset password
     */
    override fun resetPassword(email: String): Observable<SsoResult<Unit>> =
            loginRadius.lookupUserByEmail(email)

}
