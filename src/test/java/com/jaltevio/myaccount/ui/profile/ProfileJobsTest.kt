/*
 * Follows a signed-in user from My account to the profile activity and checks what it shows and
 * starts. signIn replays the verification link for a newly registered address, as in the account
 * tests. The test then opens My details and takes the started intent. Robolectric does not launch
 * started activities, so the test builds the profile activity from that intent by hand. Three
 * actions follow in order on that one profile: the email-us button, the password reset button and
 * the user-name row. Each result is read back from the profile's shadow queue or its dialog.
 */
package com.jaltevio.myaccount.ui.profile

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputLayout
import com.jaltevio.auth.forgotpassword.JaltevioForgotPasswordActivity
import com.jaltevio.auth.verification.EmailVerificationActivity
import com.jaltevio.ayrshirelive.R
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
 * The profile as the app opens it: My account's My details row for a user signed in through the
 * LoginRadius stand-in, with the content API stand-in at the app's base URL.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {

    @get:Rule
    val content = ContentApi()

    /** Registers at the LoginRadius stand-in and opens the verification link, which signs the user in. */
    private fun signIn(email: String) {
        AppLauncher.registerAccount(email, "pw-1")
        @Suppress("UNCHECKED_CAST")
        val tokens = AuthenticationAPI::class.java.getDeclaredField("VERIFICATION_TOKENS").apply { isAccessible = true }
            .get(null) as Map<String, String>
        // Finds the token stored at registration for this address; single fails unless exactly one
        // entry maps to it.
        val link = EmailVerificationActivity.buildIntent(RuntimeEnvironment.getApplication(), tokens.entries.single { it.value == email }.key)
        // setup runs the verification activity through its lifecycle with the link as its intent.
        Robolectric.buildActivity(EmailVerificationActivity::class.java, link).setup()
        AppLauncher.settle(5)
    }

    @Test
    fun theProfileShowsTheSignedInUserMailsTheirDetailsAndResetsTheirPassword() {
        val activity = AppLauncher.start() as MainMirrorActivity
        signIn("ada.profile@example.com")
        activity.findViewById<View>(R.id.main_my_account).performClick()
        AppLauncher.settle(5)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_content) as NavHostFragment
        val account = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The account screen shows the email view only once the user is signed in, so this waits
        // until the user has loaded.
        AppLauncher.settleUntil { account.findViewById<View?>(R.id.tvSsoEmail) != null }
        account.findViewById<View>(R.id.btnMyDetails).performClick()
        AppLauncher.settle(5)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, opened.component!!.className)

        // The profile is built with the very intent the account screen started, so whatever extras
        // it carries reach the activity.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, opened).setup().get()
        // The email text is the signal that the user's fields have been filled in before the other
        // labels and values are read.
        AppLauncher.settleUntil { AppLauncher.texts(profile.window.decorView).contains("ada.profile@example.com") }
        val texts = AppLauncher.texts(profile.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Ada", "First Name", "Byron", "Last Name", "E-Mail", "Password")))

        profile.findViewById<View>(R.id.trinity_mirror_profile_button_email_us).performClick()
        AppLauncher.settle(5)
        // Like feedback, the email-us action goes through a chooser. The wrapped intent is a
        // SENDTO with a mailto URI, and its body lists first name, last name and email on separate
        // lines.
        val chooser = shadowOf(profile).nextStartedActivity
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(body, body.contains("First name: Ada\nLast name: Byron\nEmail: ada.profile@example.com"))

        // The reset button is looked up inside the password row; the reset activity must receive
        // the user's email under the email extra.
        profile.findViewById<View>(R.id.trinity_mirror_profile_password)
            .findViewById<View>(R.id.trinity_mirror_profile_button_reset).performClick()
        AppLauncher.settle(5)
        val reset = shadowOf(profile).nextStartedActivity
        assertEquals(JaltevioForgotPasswordActivity::class.java.name, reset.component!!.className)
        assertEquals("ada.profile@example.com", reset.getStringExtra("email"))

        // The empty user name row opens the username dialog; the name saved there shows on the profile.
        app.common.LazyValue::class.java.getDeclaredField("cachedValue").apply { isAccessible = true }
            .set(auth2.AuthViewModelFactory, null)
        // With cachedValue cleared just above, the next read of AuthViewModelFactory builds a new
        // value, so the dialog this click opens does not reuse one cached earlier in the process.
        profile.findViewById<View>(R.id.trinity_mirror_profile_username).performClick()
        AppLauncher.settle(5)
        // The dialog is found by its fragment tag in the profile's fragment manager; requireView
        // fails if its view has not been created yet.
        val dialog = (profile.supportFragmentManager.findFragmentByTag("UsernameDialogFragment") as DialogFragment).requireView()
        dialog.findViewById<TextInputLayout>(R.id.jaltevio_input_layout).editText!!.setText("ada_p")
        dialog.findViewById<View>(R.id.sso_username_save_button).performClick()
        // Saving finishes asynchronously; the new name showing on the profile marks its end, after
        // which the dialog's done group must be visible.
        AppLauncher.settleUntil { "ada_p" in AppLauncher.texts(profile.window.decorView) }
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.sso_username_dialog_done_group).visibility)
        assertTrue(AppLauncher.texts(profile.window.decorView).containsAll(listOf("User Name", "ada_p")))
    }
}
