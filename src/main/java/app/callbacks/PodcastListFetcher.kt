/*
 * Declares a callback-based request whose result is delivered as user info.
 */
package app.callbacks

import app.user.SsoResult
import app.user.UserInfo

interface PodcastListFetcher {
    fun requestList(callback: SsoResult<UserInfo>)
}
