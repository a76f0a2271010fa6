/*
 * Runs the app's screens through AppLauncher and checks the events recorded by FirebaseAnalytics
 * and the Chartbeat Tracker. The first two tests share tapTeaser, which launches home, waits for
 * the teaser and taps it, leaving the article's start intent queued on the home activity. The
 * article test builds the article screen from that intent and pauses and stops it, since the view
 * is reported only on leaving. The login test swaps RxJava's IO scheduler for trampoline so
 * sign-in work runs on the calling thread. The @After hook resets RxJavaPlugins so that swap does
 * not leak into later tests.
 */
package app.analytics

import android.app.Activity
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.chartbeat.androidsdk.Tracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.jaltevio.article.pager.ArticleDetailActivity
import com.jaltevio.auth.email.LoginEmailActivity
import com.jaltevio.ayrshirelive.R
import com.solrodor.news.AppLauncher
import com.solrodor.news.ContentApi
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the screens send to the analytics stand-ins (Firebase, Chartbeat) as the app runs them. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsJobsTest {

    @get:Rule
    val content = ContentApi()

    @After
    fun stop() = RxJavaPlugins.reset()

    /**
     * A getter, so each access asks getInstance for the running application's instance.
     */
    private val firebase get() = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())

    /**
     * All events logged under the name, in order; the tests use single() to require exactly one.
     */
    private fun events(name: String) = firebase.loggedEvents.filter { it.name == name }

    private fun texts(activity: Activity) = AppLauncher.texts(activity.window.decorView)

    /** Taps the "Harbour reopens" teaser on the News tab; returns the home screen. */
    private fun tapTeaser(): Activity {
        val home = AppLauncher.start()
        AppLauncher.settleUntil { "Harbour reopens" in texts(home) }
        AppLauncher.tapListItem(home, "Harbour reopens")
        return home
    }

    @Test
    fun aTeaserTapLogsTheTopicsTeaserClick() {
        tapTeaser()

        val click = events("apps_topic_teaser_click").single().params
        // The home screen's topics are keyed by their group.
        assertEquals("home_news", click.getString("topic_key"))
        assertEquals("101", click.getString("article_id"))
        // The -1 default makes a missing item_position fail rather than read as 0.
        assertEquals(0, click.getInt("item_position", -1))
    }

    @Test
    fun anArticleViewReachesFirebaseAndChartbeat() {
        val started = shadowOf(tapTeaser()).nextStartedActivity
        val screen = Robolectric.buildActivity(ArticleDetailActivity::class.java, started).setup()
        val article = screen.get()
        AppLauncher.settleUntil { "Harbour reopens" in texts(article) }
        // Chartbeat's current view is set once the article is shown; its id is the article's web
        // URL.
        val chartbeat = Tracker.getCurrentView()!!
        assertEquals("https://www.ayrshirelive.co.uk/news/harbour-reopens-101", chartbeat.viewId)
        assertEquals("Harbour reopens", chartbeat.title)

        // The view is reported as the reader leaves the article.
        screen.pause().stop()
        // The Firebase event and Chartbeat's left-view record are both written on leaving, so the
        // wait covers both.
        AppLauncher.settleUntil { events("article_view").isNotEmpty() && Tracker.getLeftViews().isNotEmpty() }

        val view = events("article_view").single().params
        assertEquals("101", view.getString("articleId"))
        assertEquals("Harbour reopens", view.getString("headline"))
        assertEquals(1, events("apps_article_open").size)
        // The view left is the one that was current, matched by its URL id.
        assertEquals(chartbeat.viewId, Tracker.getLeftViews().last())
    }

    @Test
    fun aLoginReachesFirebaseAndChartbeat() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        AppLauncher.start()
        // Creates the account directly, before the form is submitted.
        AppLauncher.registerAccount("ada@example.com", "right-one")
        val activity = Robolectric.buildActivity(LoginEmailActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.login_email_input).setText("ada@example.com")
        activity.findViewById<EditText>(R.id.login_password_input).setText("right-one")

        activity.findViewById<Button>(R.id.login_email_button).performClick()
        // The IO work ran inline on the click, so idling the main looper delivers its result.
        shadowOf(Looper.getMainLooper()).idle()
        AppLauncher.settleUntil { Tracker.isUserLoggedIn() }

        assertEquals("email", events("apps_sso_sign_in_success").single().params.getString("social_account"))
        assertTrue(Tracker.isUserLoggedIn())
        // User properties are strings, so the flag reads "1".
        assertEquals("1", firebase.userProperties["is_logged_in"])
    }
}
