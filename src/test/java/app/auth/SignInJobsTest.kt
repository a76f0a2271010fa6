/*
 * Starts the sign-in screens as the app starts them and drives them against the LoginRadius
 * endpoints that ContentApi serves. Each test checks both what the screens show and the account
 * state that results. setUp makes RxJava's IO scheduler run inline and clears the cached value of
 * AuthViewModelFactory by reflection, so each test builds view models for its own application;
 * tearDown resets RxJavaPlugins. Accounts are created directly with AppLauncher.registerAccount.
 * Reset and verification links are rebuilt from the token maps AuthenticationAPI keeps in static
 * fields, read by mailedToken. Screens whose work runs on Dispatchers.IO are polled with
 * awaitText; the others are settled with idle.
 */
package app.auth

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import app.di.ServiceProvider
import com.jaltevio.auth.email.LoginEmailActivity
import com.jaltevio.ayrshirelive.R
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.solrodor.news.AppLauncher
import com.solrodor.news.ContentApi
import org.junit.Rule
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import dagger.hilt.android.EntryPointAccessors
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import com.jaltevio.auth.forgotpassword.JaltevioForgotPasswordActivity
import com.jaltevio.auth.updatepassword.UpdatePasswordActivity
import com.jaltevio.auth.verification.EmailVerificationActivity
import app.callbacks.FlagRequester
import app.user.SsoResult
import com.google.android.material.textfield.TextInputLayout
import android.app.Activity
import android.view.ViewGroup
import com.jaltevio.auth.email.AccountCreatedActivity
import com.jaltevio.auth.email.LoginOrRegisterActivity
import com.jaltevio.auth.email.RegisterEmailActivity

/**
 * The sign-in screens started as the app starts them, against the LoginRadius stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {

    // The LoginRadius REST stand-ins at this machine: app info and consent forms as files, the SOTT computed.
    @get:Rule
    val content = ContentApi()

    /**
     * Fetched from the Hilt entry point on each access, so it follows the running test's
     * application.
     */
    private val services: ServiceProvider
        get() = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), ServiceProvider::class.java)

    @Before
    fun setUp() {
        // Makes Rx IO work run on the calling thread, so a click's request has finished before
        // idle() runs.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The view-model factory is a process-wide singleton holding the first test's application.
        app.common.LazyValue::class.java.getDeclaredField("cachedValue").apply { isAccessible = true }
            .set(auth2.AuthViewModelFactory, null)
    }

    @After
    fun tearDown() {
        // Undoes the scheduler swap so later test classes get the normal IO scheduler.
        RxJavaPlugins.reset()
    }

    /**
     * Runs every task queued so far on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()


    @Test
    fun loginWithAWrongThenTheRightPasswordSignsTheUserIn() {
        AppLauncher.registerAccount("ada@example.com", "right-one")
        val activity = Robolectric.buildActivity(LoginEmailActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.login_email_input).setText("ada@example.com")
        val password = activity.findViewById<EditText>(R.id.login_password_input)
        val login = activity.findViewById<Button>(R.id.login_email_button)

        password.setText("wrong")
        // A wrong password keeps the screen open and shows an error dialog, and no user is stored.
        login.performClick()
        idle()

        assertFalse(activity.isFinishing)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(services.userProfileService.isRegistered)

        password.setText("right-one")
        login.performClick()
        idle()

        // Only a successful login finishes the screen and stores the profile.
        assertTrue(activity.isFinishing)
        assertEquals("ada@example.com", services.userProfileService.profile.blockingGet().value!!.email)
    }

    /** The token the stand-in would have mailed to the address (no e-mail is sent). */
    @Suppress("UNCHECKED_CAST")
    private fun mailedToken(mailbox: String, email: String): String {
        // The named static field maps each token to its email; get(null) reads it because the
        // field is static.
        val field = AuthenticationAPI::class.java.getDeclaredField(mailbox).apply { isAccessible = true }
        // single fails the test if no token, or more than one, was issued for the address.
        return (field.get(null) as Map<String, String>).entries.single { it.value == email }.key
    }

    /** Runs the main looper until the view shows text; the store's request runs on Dispatchers.IO. */
    private fun awaitText(view: TextView): String {
        // Polls up to 100 times, 20 ms apart, and returns as soon as the view is visible with
        // text; after the last try it returns whatever text is there, so the assertion reports it.
        repeat(100) {
            idle()
            // Visibility is checked as well, so text set on a hidden view does not end the wait.
            if (view.text.isNotEmpty() && view.visibility == android.view.View.VISIBLE) return view.text.toString()
            Thread.sleep(20)
        }
        return view.text.toString()
    }

    @Test
    fun forgotPasswordFromTheLoginScreenSendsTheResetEmail() {
        AppLauncher.registerAccount("bea@example.com", "old-one")
        val login = Robolectric.buildActivity(LoginEmailActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.login_email_input).setText("bea@example.com")
        // No email is typed on the next screen before sending, so the address typed here is what
        // the reset request uses.
        login.findViewById<TextView>(R.id.login_forgot_password).performClick()
        val started = shadowOf(login).nextStartedActivity
        val activity = Robolectric.buildActivity(JaltevioForgotPasswordActivity::class.java, started).setup().get()

        activity.findViewById<Button>(R.id.forgot_password_send_button).performClick()
        idle()

        assertEquals(activity.getString(R.string.auth3_reset_email_sent),
            activity.findViewById<TextView>(R.id.forgot_password_message).text.toString())
        // Throws unless a reset token was issued for the address.
        mailedToken("RESET_TOKENS", "bea@example.com")

        // An unknown address gets the not-found message instead.
        activity.findViewById<EditText>(R.id.forgot_password_email_input).setText("nobody@example.com")
        activity.findViewById<Button>(R.id.forgot_password_send_button).performClick()
        idle()

        assertEquals(activity.getString(R.string.auth3_account_not_found),
            activity.findViewById<TextView>(R.id.forgot_password_message).text.toString())
    }

    @Test
    fun updatePasswordFromTheResetLinkSetsTheNewPassword() {
        AppLauncher.registerAccount("cai@example.com", "old-one")
        // Asks the profile service for a code, which issues the reset token read next; the
        // callback is ignored.
        services.userProfileService.sendVerificationCode("cai@example.com", object : FlagRequester {
            override fun fetchFlag(response: SsoResult<Boolean>) {}
        })
        val app = RuntimeEnvironment.getApplication()
        val intent = UpdatePasswordActivity.buildIntent(app, mailedToken("RESET_TOKENS", "cai@example.com"))
        val activity = Robolectric.buildActivity(UpdatePasswordActivity::class.java, intent).setup().get()

        activity.findViewById<EditText>(R.id.update_password_input).setText("new-one")
        activity.findViewById<EditText>(R.id.update_password_confirm_input).setText("new-one")
        // The save runs on Dispatchers.IO, so the message is polled with awaitText rather than
        // read after idle.
        activity.findViewById<Button>(R.id.update_password_save_button).performClick()

        assertEquals(activity.getString(R.string.auth3_password_updated),
            awaitText(activity.findViewById(R.id.update_password_message)))
        val answer = LoginAnswer()
        // Logs in through the SDK directly to show the new password is accepted.
        AuthenticationAPI().login(app, QueryParams().apply { setEmail("cai@example.com"); setPassword("new-one") }, answer)
        // LoginAnswer sets ok only in onSuccess.
        assertTrue(answer.ok)
    }

    @Test
    fun emailVerificationLinkVerifiesAndSignsTheUserIn() {
        AppLauncher.registerAccount("dan@example.com", "pass-one")
        val app = RuntimeEnvironment.getApplication()
        // The verification token issued for this address when the account was registered.
        val intent = EmailVerificationActivity.buildIntent(app, mailedToken("VERIFICATION_TOKENS", "dan@example.com"))

        val activity = Robolectric.buildActivity(EmailVerificationActivity::class.java, intent).setup().get()
        // The screen verifies as soon as it starts; idle delivers the result.
        idle()

        assertEquals(activity.getString(R.string.auth3_email_verified),
            activity.findViewById<TextView>(R.id.email_verification_message).text.toString())
        // Verification also signs the user in: the profile is stored and marked verified.
        val user = services.userProfileService.profile.blockingGet().value!!
        assertEquals("dan@example.com", user.email)
        assertTrue(user.isVerified)
    }

    /**
     * Collects EditTexts depth first in layout order; the form test indexes the fields by this
     * order, with the email at 2.
     */
    private fun editTexts(view: android.view.View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { editTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun registerThroughTheFormCreatesTheAccountAndShowsAccountCreated() {
        AppLauncher.registerAccount("gus@example.com", "old-one")
        val entry = Robolectric.buildActivity(LoginOrRegisterActivity::class.java).setup().get()
        idle()
        entry.findViewById<Button>(R.id.login_or_register_register_button).performClick()
        // The form is started for a result, which is handed back below so the entry screen can
        // continue.
        val started = shadowOf(entry).nextStartedActivityForResult
        val form = Robolectric.buildActivity(RegisterEmailActivity::class.java, started.intent).setup().get()
        idle()
        val inputs = editTexts(form.findViewById(R.id.ll_trinity_mirror_register_email_fields))
        val create = form.findViewById<Button>(R.id.bt_trinity_mirror_register_email_create)
        // An email that already has an account is refused: the form stays, the error on the email field.
        listOf("Fay", "Gale", "gus@example.com", "pass-one").forEachIndexed { i, text -> inputs[i].setText(text) }
        // This address already has an account, so creation is refused.
        create.performClick()
        idle()
        assertFalse(form.isFinishing)
        // The error sits on the nearest TextInputLayout above the email field, found by walking
        // its parents.
        assertTrue(generateSequence(inputs[2].parent) { it.parent }.filterIsInstance<TextInputLayout>().first().error != null)

        // Only the email changes; the other fields keep their text.
        inputs[2].setText("fay@example.com")
        create.performClick()
        idle()

        assertTrue(form.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        // The form's result is handed to the entry screen by hand, and the entry screen then
        // starts AccountCreatedActivity with the new email.
        shadowOf(entry).receiveResult(started.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        idle()
        val next = shadowOf(entry).nextStartedActivity
        assertEquals(AccountCreatedActivity::class.java.name, next.component!!.className)
        assertEquals("fay@example.com", next.getStringExtra(AccountCreatedActivity.EXTRA_EMAIL))
        val answer = LoginAnswer()
        AuthenticationAPI().login(RuntimeEnvironment.getApplication(),
            QueryParams().apply { setEmail("fay@example.com"); setPassword("pass-one") }, answer)
        assertTrue(answer.ok)
    }

    @Test
    fun socialProvidersFromTheAppInfoStartTheirSignInAtTheStandIn() {
        val entry = Robolectric.buildActivity(LoginOrRegisterActivity::class.java).setup().get()
        idle()
        val providers = entry.findViewById<ViewGroup>(R.id.login_or_register_providers)
        // Each provider button is a direct child of the container.
        val buttons = (0 until providers.childCount).map { providers.getChildAt(it) as Button }

        // Apple is served but left out of the list.
        assertEquals(listOf("google", "facebook", "twitter").map { entry.getString(R.string.auth3_continue_with, "${it}_Ayrshire Live") },
            buttons.map { it.text.toString() })
        // Google (native) and Twitter (web) sign-in are started; the stand-in answers them cancelled.
        buttons[0].performClick()
        // Twitter is the third button; both sign-ins end cancelled, so the entry screen stays open
        // and no user is stored.
        buttons[2].performClick()
        idle()
        assertFalse(entry.isFinishing)
        assertFalse(services.userProfileService.isRegistered)
    }

    /**
     * A minimal AsyncHandler for direct SDK logins: ok turns true only on success, and failures
     * are ignored.
     */
    private class LoginAnswer : AsyncHandler<com.loginradius.androidsdk.response.login.LoginData> {
        var ok = false
        override fun onSuccess(data: com.loginradius.androidsdk.response.login.LoginData) { ok = true }
        override fun onFailure(error: Throwable, errorcode: String) {}
    }
}
