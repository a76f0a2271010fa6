package auth

import app.user.SsoResult
import app.user.UserInfo
import io.reactivex.Observable

/**
 * Emits the result of validating the stored session.
 */
interface NoticeRepository {

    /**
     * Retrieves notices from the NoticeCentre.
     */
    fun getNotices(): Observable<SsoResult<UserInfo>>
}
