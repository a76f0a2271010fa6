/*
 * Lists the same screen intents as MyAccountContract.Intent except Retry, as a separate sealed
 * type, so its values are not interchangeable with the contract's intents.
 */
package com.jaltevio.myaccount.ui.myaccount

sealed class MyAccountIntent {
    object Initialise : MyAccountIntent()
    object Refresh : MyAccountIntent()
    object OpenHelp : MyAccountIntent()
    object OpenPrivacy : MyAccountIntent()
    object OpenTerms : MyAccountIntent()
    object OpenDeleteAccount : MyAccountIntent()
    /**
     * Carries the toggle's new checked value.
     */
    data class SetNotificationsEnabled(val isChecked: Boolean) : MyAccountIntent()

    object OpenSettings : MyAccountIntent()
    object Dismiss : MyAccountIntent()
    object OpenNotifications : MyAccountIntent()
    object OpenProfile : MyAccountIntent()
    object Back : MyAccountIntent()
    object Logout : MyAccountIntent()

    object OpenDevMode : MyAccountIntent()
    data class SetDevModeEnabled(val apiEndPoint: String) : MyAccountIntent()
}
