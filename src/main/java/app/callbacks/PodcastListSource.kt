/*
 * Declares a callback-based list fetch whose result arrives as user info.
 */
package app.callbacks

import app.user.SsoResult
import app.user.UserInfo

interface PodcastListSource {
    fun fetchList(callback: SsoResult<UserInfo>)
}
