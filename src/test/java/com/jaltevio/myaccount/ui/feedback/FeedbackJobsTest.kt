/*
 * Drives the app from launch to the feedback screen and checks the two activities that screen
 * starts. The single test clicks the My account tab and finds the account fragment through the
 * navigation host. It waits for the login-or-register button so the signed-out layout is bound,
 * clicks Contact us, and reads the new primary navigation fragment. Each click is followed by a
 * settle so queued main-thread work runs before the next lookup. nextStartedActivity takes started
 * intents off the shadow's queue in order, so the mail check must run before the house-rules
 * check.
 */
package com.jaltevio.myaccount.ui.feedback

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import app.common.PreferenceStore
import com.jaltevio.ayrshirelive.R
import com.jaltevio.myaccount.ui.termspolicy.PolicyType
import com.jaltevio.myaccount.ui.termspolicy.TermsPolicyActivity
import com.solrodor.news.AppLauncher
import com.solrodor.news.ContentApi
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Feedback as the app opens it: My account's Contact us row, with the content API stand-in at the
 * app's base URL.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackJobsTest {

    @get:Rule
    val content = ContentApi()

    @Test
    fun appFeedbackMailsTheDeviceAndInstallationAndHouseRulesOpenTheirPage() {
        val activity = AppLauncher.start() as MainMirrorActivity
        activity.findViewById<View>(R.id.main_my_account).performClick()
        AppLauncher.settle(5)
        // The account screen lives in the navigation host's child fragment manager, so the current
        // destination is that manager's primary navigation fragment, not a fragment of the
        // activity.
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_content) as NavHostFragment
        val account = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // Waiting on this button, instead of a fixed number of settles, ensures the account layout
        // has been bound before Contact us is looked up; a null from findViewById just keeps the
        // wait going.
        AppLauncher.settleUntil { account.findViewById<View?>(R.id.btnLoginOrRegister) != null }
        account.findViewById<View>(R.id.btnContactUs).performClick()
        AppLauncher.settle(5)
        val feedback = host.childFragmentManager.primaryNavigationFragment!!
        assertTrue(feedback is FeedbackFragment)
        val screen = feedback.requireView()

        // The lookup is scoped to the app feedback row, so it finds that row's own open button.
        screen.findViewById<ViewGroup>(R.id.feedback_app).findViewById<View>(R.id.openButton).performClick()
        AppLauncher.settle(5)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The send intent is wrapped in a chooser, so it is read back from the chooser's
        // EXTRA_INTENT; the typed getParcelableExtra overload is deprecated, hence the
        // suppression.
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("Ayrshire LiveApp feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body must end with the stored installation id; with none stored, the expected suffix
        // stops right after the label.
        val installation = PreferenceStore(activity).installationId ?: ""
        assertTrue(body, body.contains("App version: 6.6.0\nApp: Ayrshire Live"))
        assertTrue(body, body.endsWith("Installation ID: $installation"))

        screen.findViewById<ViewGroup>(R.id.feedback_commenting).findViewById<View>(R.id.houseRulesButton).performClick()
        AppLauncher.settle(5)
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(TermsPolicyActivity::class.java.name, page.component!!.className)
        // The policy page gets the policy type as an int ordinal under args_type; the -1 default
        // makes a missing extra fail the comparison.
        assertEquals(PolicyType.COMMENTING_HOUSE_RULES.ordinal, page.getIntExtra("args_type", -1))
    }
}
