/*
 * Declares token login and password reset, each emitting an SsoResult-wrapped outcome.
 */
package auth

import app.user.SsoResult
import app.user.UserInfo
import io.reactivex.Observable

interface AuthApi {
    fun loginWithToken(token: String): Observable<SsoResult<UserInfo>>
    fun resetPassword(email: String): Observable<SsoResult<Unit>>
}
