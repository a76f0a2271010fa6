/*
 * Robolectric tests of how the app starts and is entered: the launch to the home screen and its
 * topic tabs, Discover and Bookmarks navigation, web links routed through the manifest's intent
 * filters, and the boot broadcast. Each test starts the app with AppLauncher.start, which resets
 * WorkManager, creates the manifest's providers and launches its launcher activity, while the
 * ContentApi rule serves the test data for that test alone. Robolectric does not run screens that
 * another screen starts, so the tests read the started intent from the shadow and build the
 * activity from it. Stored topics are read by injecting a ShortcutsInitializer through
 * StartupComponent and using its topicRepository.
 */
package com.solrodor.news

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevio.article.single.SingleArticleActivity
import com.jaltevio.auth.updatepassword.UpdatePasswordActivity
import com.jaltevio.auth.verification.EmailVerificationActivity
import com.jaltevio.domain.model.Author
import com.jaltevio.myaccount.ui.termspolicy.TermsPolicyActivity
import com.jaltevio.news.data.util.AppLaunchReceiver
import java.io.File
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.startup.StartupComponent
import com.jaltevio.ayrshirelive.R
import com.jaltevio.discover.DiscoverFragment
import com.solrodor.news.initializer.ShortcutsInitializer
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    // The content API stand-in on the port that the app's base_url setting names.
    @get:Rule
    val content = ContentApi()

    @Test
    fun startReachesTheHomeScreenWhoseTabsAreTheTopicsInTheDatabase() {
        val activity = AppLauncher.start()
        assertTrue(activity is MainMirrorActivity)
        // Comscore hears that the app came to the foreground.
        assertTrue(com.comscore.Analytics.isInForeground())

        // Tabs appear once topics have loaded; waiting for any tab avoids comparing against an
        // empty bar.
        AppLauncher.settleUntil { AppLauncher.tabs(activity).isNotEmpty() }
        // The new ShortcutsInitializer serves only to receive the topicRepository the component
        // injects, so the test reads topics the way the app's code gets them.
        val initializer = ShortcutsInitializer().also { StartupComponent.from(activity).injectShortcuts(it) }
        val stored = initializer.topicRepository.getAllTopics().blockingGet().map { it.name }
        // The test data stores one topic, News, and the tabs must show exactly the stored topics
        // in the stored order.
        assertEquals(listOf("News"), stored)
        assertEquals(stored, AppLauncher.tabs(activity))
    }

    @Test
    fun theHomeScreensDiscoverButtonOpensDiscoverWhoseChoicesBecomeTheTabs() {
        val activity = AppLauncher.start() as MainMirrorActivity
        // The account is registered and signed in, waiting until the login screen finishes, before
        // Discover is opened.
        AppLauncher.signIn("ada.tabs@example.com")

        activity.findViewById<View>(R.id.main_discover).performClick()
        AppLauncher.settle(5)
        val discover = activity.supportFragmentManager.findFragmentById(R.id.main_content) as DiscoverFragment
        // The RecyclerView is measured and laid out by hand at 1080 by 4000 px; without a layout
        // pass it has no child views for find to return.
        val list = discover.requireView().findViewById<RecyclerView>(R.id.rvDiscover).apply { measure(0, 0); layout(0, 0, 1080, 4000) }
        val names = AppLauncher.find(list, TextView::class.java).filter { it.id == R.id.discover_topic_name }
        // News is mandatory: it is not offered.
        assertEquals(listOf("Sport", "Podcasts"), names.map { it.text.toString() })
        (names.first().parent as View).findViewById<View>(R.id.discover_topic_toggle).performClick()
        AppLauncher.settle(5)

        // Back closes Discover; the tabs then grow from one to two, News followed by the chosen
        // Sport.
        activity.onBackPressedDispatcher.onBackPressed()
        AppLauncher.settleUntil { AppLauncher.tabs(activity).size == 2 }
        assertEquals(listOf("News", "Sport"), AppLauncher.tabs(activity))
    }

    @Test
    fun backOnDiscoverAfterComingBackFromBookmarksClosesDiscover() {
        val activity = AppLauncher.start() as MainMirrorActivity
        // Kept so the last check can assert the very same fragment instance returns, not just one
        // of the same type.
        val landing = activity.supportFragmentManager.findFragmentById(R.id.main_content)
        activity.findViewById<View>(R.id.main_discover).performClick()
        AppLauncher.settle(5)
        activity.findViewById<View>(R.id.main_bookmarks).performClick()
        AppLauncher.settle(5)

        // The first back, from Bookmarks, must return to Discover rather than to the landing
        // fragment.
        activity.onBackPressedDispatcher.onBackPressed()
        AppLauncher.settle(5)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_content) is DiscoverFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        AppLauncher.settle(5)
        assertSame(landing, activity.supportFragmentManager.findFragmentById(R.id.main_content))
    }

    /**
     * A getter, so each use reads the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * A web link as Android hands it on: to the app's activity whose filter takes it, started
     * with it; gives the screen that one starts, or null when no activity of the app takes it.
     */
    private fun openLink(url: String): Intent? {
        // BROWSABLE is the category a browser adds, so only filters that accept web links can
        // match.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        // singleOrNull gives null both when no activity takes the link and when more than one
        // does; either way nothing is started and null is returned.
        val target = app.packageManager.queryIntentActivities(link, 0).singleOrNull()?.activityInfo ?: return null
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(target.name) as Class<out Activity>
        // The link is sent explicitly to the matched activity, which is expected to route it by
        // starting another screen.
        val screen = Robolectric.buildActivity(type, link.setClassName(app, target.name)).setup().get()
        AppLauncher.settle(5)
        // Null when the routing screen started nothing.
        return shadowOf(screen).nextStartedActivity
    }

    @Test
    fun siteLinksOpenTheirArticlesAndALinkToAnotherSiteIsNotTaken() {
        for (id in listOf("301", "302")) {
            // Articles 301 and 302 are copies of article 101's JSON with every occurrence of 101
            // replaced by the new id and the headline renamed to "Story <id>", so each link has an
            // article with a known title.
            File(content.data, "api/articles/$id.json").writeText(
                File(content.data, "api/articles/101.json").readText().replace("101", id).replace("Harbour reopens", "Story $id")
            )
        }
        AppLauncher.start()

        for (id in listOf("301", "302")) {
            // The !! fails the test when no activity of the app takes the site link.
            val started = openLink("https://www.ayrshirelive.co.uk/news/story-$id")!!
            assertEquals(SingleArticleActivity::class.java.name, started.component?.className)
            val article = Robolectric.buildActivity(SingleArticleActivity::class.java, started).setup().get()
            AppLauncher.settleUntil { "Story $id" in AppLauncher.texts(article.window.decorView) }
            // The texts on screen are the message, so a missing headline shows what was shown
            // instead.
            assertTrue(AppLauncher.texts(article.window.decorView).toString(), "Story $id" in AppLauncher.texts(article.window.decorView))
        }
        // A link to another host matches no filter of the app, so openLink gives null.
        assertNull(openLink("https://www.example.com/news/story-303"))
    }

    @Test
    fun sitePolicyAndSignInLinksOpenTheirScreens() {
        AppLauncher.start()
        val site = "https://www.ayrshirelive.co.uk"
        // Covers https with www, plain http without www, and the sign-in callback, where vtype
        // chooses between email verification and password reset.
        val screens = mapOf(
            "$site/privacy-notice" to TermsPolicyActivity::class.java,
            "http://ayrshirelive.co.uk/terms-conditions" to TermsPolicyActivity::class.java,
            "$site/sso/callback?vtype=emailverification&vtoken=t1" to EmailVerificationActivity::class.java,
            "$site/sso/callback?vtype=reset&vtoken=t2" to UpdatePasswordActivity::class.java,
        )
        for ((url, screen) in screens) {
            // The URL is the message, so a failure names the link; a null intent fails as well.
            assertEquals(url, screen.name, openLink(url)?.component?.className)
        }
    }

    @Test
    fun aLinkWithoutAHostLeavesTheHomeScreenUpAndOpensNothing() {
        AppLauncher.start()
        // The intent goes straight to MainMirrorActivity with setClass, bypassing filter matching,
        // so the home screen itself receives the link with no host.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https:news/story-301")).setClass(app, MainMirrorActivity::class.java)
        val home = Robolectric.buildActivity(MainMirrorActivity::class.java, link).setup().get()
        AppLauncher.settle(5)
        // The home screen must ignore the link: it starts no article or other screen.
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun theBootBroadcastRunsTheLaunchReceiverWhichRequestsTheFollowedTopics() {
        val home = AppLauncher.start()
        val topics = ShortcutsInitializer().also { StartupComponent.from(home).injectShortcuts(it) }.topicRepository
        // Following an author adds a topic; single() then requires getTopics to hold exactly that
        // one.
        topics.followAuthor(Author("42", "Ed Byline", null, null, null, true), true).blockingAwait()
        val followed = topics.getTopics().single().key

        val boot = Intent(Intent.ACTION_BOOT_COMPLETED)
        // The manifest must have exactly one receiver for BOOT_COMPLETED, and it must be
        // AppLaunchReceiver.
        assertEquals(AppLaunchReceiver::class.java.name, app.packageManager.queryBroadcastReceivers(boot, 0).single().activityInfo.name)
        app.sendBroadcast(boot)
        AppLauncher.settle(5)
        // The receiver instance is looked up among the application's registered receivers so that
        // its topicRequestManager can be read.
        val receiver = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<AppLaunchReceiver>().single()
        // getRequestAge stays -1 for the key until a request for it is made; any other value shows
        // the receiver requested the followed topic.
        AppLauncher.settleUntil { receiver.topicRequestManager.getRequestAge(followed) != -1L }
        assertNotEquals(-1L, receiver.topicRequestManager.getRequestAge(followed))
    }
}
