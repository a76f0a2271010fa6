/*
 * Loads user info into a callback for an event origin, and accepts an ApiError through subscribe.
 */
package app.callbacks

import app.user.ApiError
import app.user.SsoEvent.SsoEventOrigin
import app.user.SsoResult
import app.user.UserInfo

interface PodcastSource {
    fun load(callback: SsoResult<UserInfo>, origin: SsoEventOrigin)

    fun subscribe(error: ApiError)
}
