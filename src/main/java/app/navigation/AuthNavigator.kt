/*
 * Handles sign-in, registration and SSO notices: it opens auth screens and dialogs, runs login and
 * register through the credential and form objects passed in, and hands results to AuthRepository.
 * Results reach waiting screens through four nullable callback slots. loginWithEmail,
 * loginOrRegister and startLoginOrRegister fill a slot and then start a screen, and onSsoResult or
 * onUserInfo later notify and clear it. Each slot holds one callback, so a second request replaces
 * the first without notifying it. A bound NavController is used only while it is set.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController

import app.auth4.AuthRepository
import app.callbacks.PodcastListFetcher
import app.callbacks.PodcastListSource
import app.callbacks.PodcastSource
import app.navigatable.AuthNavigatable
import app.navigation2.AbstractNavControllerBinder
import app.navigation2.navigateIfNotCurrent
import app.user.FieldValue
import app.user.FormDefinition
import app.user.LoginCredentials
import app.user.SocialProvider
import app.user.SsoEvent
import app.user.SsoResult
import app.user.UserInfo
import auth.NoticeStore
import auth.dialog.LoginDialogFragment
import com.jaltevio.auth.email.AccountCreatedActivity
import com.jaltevio.auth.email.LoginEmailActivity
import com.jaltevio.auth.email.LoginOrRegisterActivity
import com.jaltevio.auth.forgotpassword.JaltevioForgotPasswordActivity
import com.jaltevio.ayrshirelive.R
import com.jaltevio.domain.model.auth.LoginParams
import com.jaltevio.myaccount.ui.termspolicy.TermsPolicyActivity
import sso.notice.SsoNoticeDialogFragment
import sso.profile.UsernameDialogFragment as SsoProfileDialogs

class AuthNavigator(
    val ssoRepository: AuthRepository,
    private val ssoNoticeStorage: NoticeStore,
    private val context: Context
) : AbstractNavControllerBinder(),
    AuthNavigatable {

    // Never assigned here; only notified and cleared in onUserInfo
    private var registerCallback: PodcastListFetcher? = null

    /**
     * Filled by startLoginOrRegister and openEmailApp; notified and cleared by onSsoResult or
     * onUserInfo, whichever comes first.
     */
    private var pendingCallback: PodcastListSource? = null

    /**
     * Filled by loginOrRegister and notified only through onUserInfo; while it is set, a
     * successful login takes that path.
     */
    private var loginOrRegisterCallback: PodcastListSource? = null

    /**
     * Filled by loginWithEmail and notified only by onSsoResult.
     */
    private var loginEmailCallback: PodcastListSource? = null

    private var navController: NavController? = null

    override fun setNavController(controller: NavController?) {
        // Passing null unbinds the controller, after which navigateToEmailVerificationSuccess does
        // nothing.
        this.navController = controller
    }

    fun getNavController(): NavController? = navController

    // ----- Navigation to Auth screens -----

    override fun openForgotPassword(email: String, activity: Activity) {
        JaltevioForgotPasswordActivity.start(activity, email)
    }

    override fun openTermsPolicy(context: Context) {
        context.startActivity(TermsPolicyActivity.buildTermsIntent(context))
    }

    override fun openPrivacyPolicy(context: Context) {
        context.startActivity(TermsPolicyActivity.buildPrivacyPolicyIntent(context))
    }

    override fun openAccountCreated(email: String, activity: Activity) {
        AccountCreatedActivity.start(activity, email)
    }

    override fun openSsoFlow(
        ssoEventOrigin: SsoEvent.SsoEventOrigin,
        fragmentManager: FragmentManager,
        listener: PodcastSource
    ) {
        LoginDialogFragment.createAndShow(ssoEventOrigin, fragmentManager, listener)
    }

    // ----- Social login -----

    override fun loginWithSocialNetwork(socialNetwork: SocialProvider, loginCredentials: LoginCredentials) {
        loginCredentials.loginWithSocialNetwork(socialNetwork)
    }

    override fun login(
        loginParams: LoginParams,
        loginCredentials: LoginCredentials,
        callback: PodcastListSource
    ) {
        // The repository saves the result before the caller's callback sees it. A sign-in the
        // login dialog started (loginOrRegister) hands it on through onUserInfo, whose callback
        // saves it with the dialog's origin.
        loginCredentials.login(loginParams, object : PodcastListSource {
            override fun fetchList(userInfo: SsoResult<UserInfo>) {
                if (userInfo.isSuccess && loginOrRegisterCallback != null) {
                    onUserInfo(userInfo)
                } else {
                    ssoRepository.onLoginSaveAndNotify(userInfo)
                }
                // This runs on both branches, after the save or hand-off. A success while
                // loginOrRegisterCallback is set first runs onUserInfo, which notifies and clears
                // every filled slot, and then this callback. A failure goes to the repository and
                // leaves loginOrRegisterCallback set.
                callback.fetchList(userInfo)
            }
        })
    }

    // ----- Login handling -----

    override fun loginWithEmail(loginCallback: PodcastListSource) {
        loginEmailCallback = loginCallback
        LoginEmailActivity.start(context)
    }

    override fun loginOrRegister(loginCallback: PodcastListSource) {
        loginOrRegisterCallback = loginCallback
        LoginOrRegisterActivity.start(context)
    }

    override fun startLoginOrRegister(callback: PodcastListSource?) {
        // A null argument clears any earlier pending callback without calling it.
        pendingCallback = callback
        LoginOrRegisterActivity.start(context)
    }

    /**
     * Opens the device's email app from the navigator's context. The callback is kept like
     * startLoginOrRegister's and receives the next login result.
     */
    fun openEmailApp(callback: PodcastListSource) {
        pendingCallback = callback
        val intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun clearLoginOrRegisterCallback() {
        loginOrRegisterCallback = null
    }

    override fun clearLoginEmailCallback() {
        loginEmailCallback = null
    }

    override fun onSsoResult(ssoResult: SsoResult<UserInfo>, ssoOrigin: SsoEvent.SsoEventOrigin) {
        ssoRepository.onLoginSaveAndNotify(ssoResult, ssoOrigin)
        // The repository saves the result with its origin before either waiting callback sees it;
        // loginOrRegisterCallback is not touched here.
        pendingCallback?.fetchList(ssoResult)
        clearPendingCallback()
        loginEmailCallback?.fetchList(ssoResult)
        clearLoginEmailCallback()
    }

    override fun onUserInfo(userInfo: SsoResult<UserInfo>) {
        // Notifies in a fixed order (register, pending, then loginOrRegister) and clears each slot
        // right after its call, so each callback fires at most once; empty slots are skipped.
        registerCallback?.let {
            it.requestList(userInfo)
            clearRegisterCallback()
        }

        pendingCallback?.let {
            it.fetchList(userInfo)
            clearPendingCallback()
        }

        loginOrRegisterCallback?.let {
            it.fetchList(userInfo)
            clearLoginOrRegisterCallback()
        }
    }

    private fun clearPendingCallback() {
        pendingCallback = null
    }

    // ----- Register -----

    override fun register(
        values: Map<String, FieldValue>,
        registerProcess: FormDefinition,
        callback: PodcastListFetcher
    ) {
        registerProcess.register(values, object : PodcastListFetcher {
            override fun requestList(userInfo: SsoResult<UserInfo>) {
                // The caller's callback is handed to the repository with the result instead of
                // being called here, and this flow never sets registerCallback.
                ssoRepository.notifyLoginSuccess(callback, userInfo)
            }
        })
    }

    override fun clearRegisterCallback() {
        registerCallback = null
    }

    // ----- SSO Notice -----

    override fun showSsoNoticeDialog(fragmentManager: FragmentManager) {
        if (ssoNoticeStorage.hasMessage()) {
            // Logout happens only when a stored notice exists, and before the dialog is built.
            ssoRepository.logout()
            val dialog = SsoNoticeDialogFragment.newInstance(ssoNoticeStorage.popMessage())

            // The tag lets the FragmentManager find this dialog again by that name.
            dialog.show(fragmentManager, "SsoNoticeCentreDialogFragment")
        }
    }

    override fun navigateToEmailVerificationSuccess() {
        getNavController()?.let {
            it.navigateIfNotCurrent(R.id.action_updatePasswordFragment_to_emailVerificationSuccessFragment)
        }
    }

    // ----- Other screens -----
    override fun showConsentDialog(fragmentManager: FragmentManager) {
        SsoProfileDialogs.show(fragmentManager)
    }
}
