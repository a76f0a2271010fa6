/*
 * Screen states for the account page: signed-out, signed-in and unverified each carry a
 * ScreenState, the last two also user info, while Failed may hold an error.
 */
package com.jaltevio.myaccount.ui.myaccount

import app.user.UserInfo

sealed class MyAccountState {

    data class NotLogged(val screenState: ScreenState) : MyAccountState()
    data class Logged(val userInfo: UserInfo, val screenState: ScreenState) : MyAccountState()
    data class Unverified(val userInfo: UserInfo, val screenState: ScreenState) : MyAccountState()
    class Failed(val error: Throwable? = null) : MyAccountState()

}
