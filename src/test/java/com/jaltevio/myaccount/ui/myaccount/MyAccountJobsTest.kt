/*
 * Exercises the My account screen in three states: verified and signed in, registered but
 * unverified, and signed out. signIn registers an account and completes verification by replaying
 * the verification link. openMyAccount taps the main tab and returns the account fragment's view
 * from the navigation host. Each test then uses settleUntil to wait for a view that only the
 * expected state shows before clicking, and reads started intents from a Robolectric shadow queue.
 * The last test counts quick taps on the version row to reveal a developer section.
 */
package com.jaltevio.myaccount.ui.myaccount

import android.view.View
import android.widget.Button
import android.widget.EditText
import app.di.ServiceProvider
import com.jaltevio.auth.email.LoginEmailActivity
import dagger.hilt.android.EntryPointAccessors
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.jaltevio.auth.verification.EmailVerificationActivity
import com.jaltevio.ayrshirelive.R
import com.jaltevio.myaccount.ui.termspolicy.PolicyType
import com.jaltevio.myaccount.ui.termspolicy.TermsPolicyActivity
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.solrodor.news.AppLauncher
import com.solrodor.news.ContentApi
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * My account as the app opens it: the home screen's My account button, with the content API
 * stand-in at the app's base URL and the LoginRadius stand-in for the signed-in user.
 */
@RunWith(RobolectricTestRunner::class)
class MyAccountJobsTest {

    @get:Rule
    val content = ContentApi()

    /** Registers at the LoginRadius stand-in and opens the verification link, which signs the user in. */
    private fun signIn(email: String) {
        AppLauncher.registerAccount(email, "pw-1")
        // The link the stand-in would have mailed: it verifies the address and signs the user in.
        @Suppress("UNCHECKED_CAST")
        val tokens = AuthenticationAPI::class.java.getDeclaredField("VERIFICATION_TOKENS").apply { isAccessible = true }
            .get(null) as Map<String, String>
        // The token is the key of the map entry whose value is this email; single throws if no
        // entry or several entries match, so each address may be registered only once per run.
        val link = EmailVerificationActivity.buildIntent(RuntimeEnvironment.getApplication(), tokens.entries.single { it.value == email }.key)
        // setup moves the verification activity through create, start and resume with the link as
        // its intent, as if the link had been opened from a mail.
        Robolectric.buildActivity(EmailVerificationActivity::class.java, link).setup()
        AppLauncher.settle(5)
    }

    /**
     * Returns the root view of whichever fragment the navigation host shows after the tab click.
     * Callers still have to wait for the content they need, since the view can exist before its
     * data is bound.
     */
    private fun openMyAccount(activity: MainMirrorActivity): View {
        activity.findViewById<View>(R.id.main_my_account).performClick()
        AppLauncher.settle(5)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_content) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    @Test
    fun myAccountShowsTheSignedInUserOpensTermsAndLogsOut() {
        val activity = AppLauncher.start() as MainMirrorActivity
        signIn("ada.account@example.com")
        val screen = openMyAccount(activity)
        // The signed-in email view appears only once the signed-in layout is shown, so waiting for
        // it tells this state apart from the signed-out layout.
        AppLauncher.settleUntil { screen.findViewById<TextView?>(R.id.tvSsoEmail) != null }

        val texts = AppLauncher.texts(screen)
        // Passing the collected strings as the assertion message shows what was on screen when the
        // check fails.
        assertTrue(texts.toString(), texts.containsAll(listOf("ada.account@example.com", "My details", "Terms and Conditions", "Privacy Policy")))

        screen.findViewById<View>(R.id.btnTermsAndConditions).performClick()
        AppLauncher.settle(5)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TermsPolicyActivity::class.java.name, started.component!!.className)
        assertEquals(PolicyType.TERMS_AND_CONDITIONS.ordinal, started.getIntExtra("args_type", -1))

        screen.findViewById<View>(R.id.btnLogout).performClick()
        // Logging out must swap the layout back to the login-or-register button and hide the terms
        // row, which the next two assertions check.
        AppLauncher.settleUntil { screen.findViewById<View?>(R.id.btnLoginOrRegister) != null }
        assertTrue(screen.findViewById<View?>(R.id.btnLoginOrRegister) != null)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btnTermsAndConditions).visibility)
    }

    @Test
    fun anUnverifiedUsersCardOpensTheMailAppAndASignedOutOneTheLoginDialog() {
        val activity = AppLauncher.start() as MainMirrorActivity
        // Registered but not verified: the stand-in signs the user in on the app's login screen.
        val email = "eve.account@example.com"
        AppLauncher.registerAccount(email, "pw-1")
        // The login activity is built on its own, apart from the main activity, to submit the
        // credentials; the verification link is never opened, so the account stays unverified.
        val login = Robolectric.buildActivity(LoginEmailActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.login_email_input).setText(email)
        login.findViewById<EditText>(R.id.login_password_input).setText("pw-1")
        login.findViewById<Button>(R.id.login_email_button).performClick()
        AppLauncher.settle(5)
        val screen = openMyAccount(activity)
        // The more-info button exists only on the unverified card, so waiting for it confirms that
        // state before the click.
        AppLauncher.settleUntil { screen.findViewById<View?>(R.id.btnSsoMoreInfo) != null }

        screen.findViewById<View>(R.id.btnSsoMoreInfo).performClick()
        AppLauncher.settle(5)
        // This start goes through the application context rather than the activity, so it is read
        // from the application's shadow.
        val mail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The mail app is picked through a selector intent carrying only the app-email category,
        // not through a mailto address.
        assertEquals(android.content.Intent.CATEGORY_APP_EMAIL, mail.selector!!.categories.single())

        // Logout is called on the user profile service, obtained from the Hilt entry point, to
        // reach the signed-out state without going through the screen.
        EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), ServiceProvider::class.java).userProfileService.logout()
        AppLauncher.settleUntil { screen.findViewById<View?>(R.id.btnLoginOrRegister) != null }
        screen.findViewById<View>(R.id.btnLoginOrRegister).performClick()
        AppLauncher.settle(5)
        // The login dialog is looked for among the activity's own fragments, not those of the
        // navigation host.
        assertTrue(activity.supportFragmentManager.fragments.any { it is auth.dialog.LoginDialogFragment })
    }

    @Test
    fun theTwentyThirdQuickTapOnTheVersionShowsTheDeveloperSectionWithTheBaseUrl() {
        val activity = AppLauncher.start() as MainMirrorActivity
        val screen = openMyAccount(activity)
        AppLauncher.settleUntil { screen.findViewById<View?>(R.id.btnLoginOrRegister) != null }
        val version = screen.findViewById<View>(R.id.btnVersion)
        val developer = screen.findViewById<View>(R.id.llMyAccountExtras)

        // The clicks run back to back without advancing the clock, so all 22 count as quick taps;
        // that many must leave the section hidden.
        repeat(22) { version.performClick() }
        AppLauncher.settle(5)
        assertEquals(View.GONE, developer.visibility)

        // The 23rd tap reveals the section, which shows the API base URL the app was started with.
        version.performClick()
        AppLauncher.settle(5)
        assertEquals(View.VISIBLE, developer.visibility)
        assertEquals("http://localhost:8080/", screen.findViewById<TextView>(R.id.tvApiEndpoint).text.toString())
    }
}
