package com.jaltevio.myaccount.ui.devoptions.dbhealth

/**
 * Refresh (re)loads the database stats; the bootstrapper sends it when the store starts.
 */
sealed class DbHealthAction {
    object Refresh : DbHealthAction()
}
