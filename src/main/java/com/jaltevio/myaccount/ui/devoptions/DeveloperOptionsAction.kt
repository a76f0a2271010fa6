package com.jaltevio.myaccount.ui.devoptions

/**
 * Actions the bootstrapper sends to the executor when the store starts.
 */
sealed class DeveloperOptionsAction {
    object Initialize : DeveloperOptionsAction()
}
