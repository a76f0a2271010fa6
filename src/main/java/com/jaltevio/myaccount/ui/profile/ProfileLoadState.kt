/*
 * A sealed load state whose only case carries the loaded user info.
 */
package com.jaltevio.myaccount.ui.profile

import app.user.UserInfo

sealed class ProfileLoadState {

    data class Initialized(val userInfo: UserInfo) : ProfileLoadState()
}
