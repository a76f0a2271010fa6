/*
 * Meets the PodcastListSource contract with a fetchList that discards its result.
 */
package com.jaltevio.auth.email

import app.callbacks.PodcastListSource
import app.user.SsoResult
import app.user.UserInfo

class NoOpUserInfoCallback : PodcastListSource {
    override fun fetchList(userInfo: SsoResult<UserInfo>) {
    }
}
