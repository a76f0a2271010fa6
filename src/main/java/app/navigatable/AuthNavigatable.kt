/*
 * Declares the navigation of the sign-in flow on top of NavControllerBinder. Some methods open
 * screens from an activity, a context or a fragment manager. Login and registration calls take
 * callback objects, and matching clear methods go with them. The SSO flow reports its results
 * through onSsoResult and onUserInfo.
 */
package app.navigatable

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentManager
import app.callbacks.PodcastListFetcher
import app.callbacks.PodcastListSource
import app.callbacks.PodcastSource
import app.navigation2.NavControllerBinder
import app.user.FieldValue
import app.user.FormDefinition
import app.user.LoginCredentials
import app.user.SocialProvider
import app.user.SsoEvent
import app.user.SsoResult
import app.user.UserInfo
import com.jaltevio.domain.model.auth.LoginParams

/** Opens the sign-in, registration and SSO screens and routes their results back to the caller. */
interface AuthNavigatable : NavControllerBinder {

    fun openForgotPassword(email: String, activity: Activity)

    fun openTermsPolicy(context: Context)

    fun openPrivacyPolicy(context: Context)

    fun openAccountCreated(email: String, activity: Activity)

    /**
     * The SSO flow is shown through the given fragment manager and reports to the listener; its
     * origin is the same type that onSsoResult receives back.
     */
    fun openSsoFlow(ssoEventOrigin: SsoEvent.SsoEventOrigin, fragmentManager: FragmentManager, listener: PodcastSource)

    fun loginWithSocialNetwork(socialNetwork: SocialProvider, loginCredentials: LoginCredentials)

    fun login(loginParams: LoginParams, loginCredentials: LoginCredentials, callback: PodcastListSource)

    fun loginWithEmail(loginCallback: PodcastListSource)

    fun loginOrRegister(loginCallback: PodcastListSource)

    /**
     * Unlike loginOrRegister, this one accepts a null callback.
     */
    fun startLoginOrRegister(callback: PodcastListSource?)

    /**
     * Pairs with the callback taken by loginOrRegister and startLoginOrRegister.
     */
    fun clearLoginOrRegisterCallback()

    /**
     * Pairs with the callback taken by loginWithEmail.
     */
    fun clearLoginEmailCallback()

    /**
     * Carries the origin of the SSO event along with the result; onUserInfo gets the result alone.
     */
    fun onSsoResult(ssoResult: SsoResult<UserInfo>, ssoOrigin: SsoEvent.SsoEventOrigin)

    fun onUserInfo(userInfo: SsoResult<UserInfo>)

    /**
     * The field values are keyed by string and come together with the FormDefinition of the
     * registration form.
     */
    fun register(values: Map<String, FieldValue>, registerProcess: FormDefinition, callback: PodcastListFetcher)

    /**
     * Pairs with the callback taken by register.
     */
    fun clearRegisterCallback()

    fun showSsoNoticeDialog(fragmentManager: FragmentManager)

    fun navigateToEmailVerificationSuccess()

    fun showConsentDialog(fragmentManager: FragmentManager)
}
