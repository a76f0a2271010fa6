/*
 * Declares the eight places the My account screen can open, on top of NavControllerBinder's
 * members.
 */
package routing

import app.navigation2.NavControllerBinder

/**
 * Navigation out of the My account screen.
 */
interface AccountNavigation : NavControllerBinder {

    fun navigateToDeveloperOptions()

    fun navigateToPrivacyPolicy()

    fun navigateToTermsAndConditions()

    fun navigateToFeedback()

    fun openAppRating()

    fun shareApp()

    fun navigateToProfile()

    fun enableConsentPrompt()
}
