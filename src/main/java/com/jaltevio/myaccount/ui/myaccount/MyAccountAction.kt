package com.jaltevio.myaccount.ui.myaccount

/**
 * Initialise is sent by the bootstrapper when the store starts.
 */
sealed class MyAccountAction {
    object Initialise : MyAccountAction()
}
