package routing

import app.navigation2.NavControllerBinder

/** Moves from the account screen to the screens and actions it offers. */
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
