package auth

import app.user.SsoResult
import app.user.UserInfo
import io.reactivex.Observable

/**
 * Both the returned value and its SsoResult type argument are nullable.
 */
interface NoticeRepository {

    /**
     * Retrieves notices from the NoticeCentre.
     */
    fun getNotices(): Observable<SsoResult<UserInfo>?>?
}
