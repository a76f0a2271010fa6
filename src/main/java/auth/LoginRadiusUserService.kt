/*
 * Implements NoticeRepository by logging in with the repository's stored token and converting that
 * call's result to an Observable.
 */
package auth

import app.user.SsoResult
import app.user.UserInfo
import auth2.AuthRepository
import io.reactivex.Observable

internal class LoginRadiusUserService(
        private val loginRadiusSdk: AuthRepository
) : NoticeRepository {

    override fun getNotices(): Observable<SsoResult<UserInfo>> {
        return loginRadiusSdk.loginWithStoredToken().toObservable()
    }
}
