package com.jaltevio.myaccount.ui.profile

/**
 * Load is sent by the bootstrapper when the store starts and begins observing the user.
 */
sealed class ProfileAction {
    object Load : ProfileAction()
}
