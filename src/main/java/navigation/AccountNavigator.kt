/*
 * Routes account-screen actions along two paths. Screen changes go through a NavController
 * supplied by setNavController, and while it is null they do nothing because of the safe calls.
 * App rating, sharing and the consent prompt use the constructor's Context, SessionTracker and
 * ConsentManager instead, so they work with or without a controller.
 */
package navigation

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import app.analytics2.SessionTracker
import app.di.legal.R
import app.di.legal.ViewIds
import app.navigation2.AbstractNavControllerBinder
import app.navigation2.navigateIfNotCurrent
import app.theme.ThemePicker
import com.jaltevio.myaccount.ui.termspolicy.PolicyType as TermsPolicyType
import consent.ConsentManager
import routing.AccountNavigation

class AccountNavigator(
    private val ctx: Context,
    private val analyticsRepository: SessionTracker,
    private val cmpManager: ConsentManager

): AccountNavigation, AbstractNavControllerBinder() {
    private var navController: NavController? = null
    override fun setNavController(navController: NavController?) { this.navController = navController }

    override fun navigateToDeveloperOptions() {
        navController?.navigateIfNotCurrent(ViewIds.action_account_to_developer_options)
    }

    override fun navigateToPrivacyPolicy() {
        // Privacy policy and terms share one navigation action and differ only in the PolicyType
        // ordinal placed under "args_type".
        val args = bundleOf("args_type" to TermsPolicyType.PRIVACY_POLICY.ordinal)
        navController?.navigateIfNotCurrent(ViewIds.action_account_to_terms_policy, args)
    }

    override fun navigateToTermsAndConditions() {
        val args = bundleOf("args_type" to TermsPolicyType.TERMS_AND_CONDITIONS.ordinal)
        navController?.navigateIfNotCurrent(ViewIds.action_account_to_terms_policy, args)
    }

    override fun navigateToFeedback() {
        navController?.navigateIfNotCurrent(ViewIds.action_account_to_feedback)
    }

    override fun openAppRating() {
        ThemePicker.showPicker(ctx, analyticsRepository)
    }

    override fun shareApp() {
        // The package name is the format argument of the share_app_text resource.
        val text = ctx.getString(R.string.share_app_text, ctx.packageName)
        // An ACTION_SEND with plain-text EXTRA_TEXT, started directly from ctx without a chooser
        // wrapper.
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            `type` = "text/plain"
        }

        ctx.startActivity(intent)
    }

    override fun navigateToProfile() {
        navController?.navigateIfNotCurrent(ViewIds.action_account_to_profile)
    }

    override fun enableConsentPrompt() {
        // Delegates to ConsentManager with true and does not depend on navController being set.
        cmpManager.loadForm(true)
    }
}
