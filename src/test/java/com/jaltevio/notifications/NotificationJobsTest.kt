/*
 * Checks the app's notification and topic repositories against the push SDK by reading the
 * preferences where it keeps the switch and tags. appObject pulls singletons out of the generated
 * Hilt component by reflection. takeOff initialises the Airship repository and drains the main
 * looper. setUp routes RxJava's io scheduler to trampoline so repository work runs on the calling
 * thread, clears the SDK's shared instance, then takes off; tearDown resets RxJava's hooks. The
 * last two tests drive the deep-link activity directly with view intents.
 */
package com.jaltevio.notifications

import airship.AirshipRepository
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.topics.TopicListItem
import app.topics.TopicsRepository
import com.jaltevio.article.single.SingleArticleActivity
import com.urbanairship.UAirship
import dagger.hilt.internal.GeneratedComponentManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import notifications.NotificationsRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Push settings and topic tags as the app's component joins them, against the Airship stand-in
 * (which keeps the push switch and channel tags in the app's "urbanairship_standin" preferences).
 */
@RunWith(RobolectricTestRunner::class)
class NotificationJobsTest {

    /**
     * A getter, so each use reads the application of the current test rather than one captured
     * when the test object was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** One of the app's own singletons, as its component holds it. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> appObject(name: String): T {
        // Each component field named after a singleton holds a provider; invoking its get returns
        // the instance the component hands out, so the test works on the object the app itself is
        // given.
        val component = (app as GeneratedComponentManager<*>).generatedComponent()
        val provider = component.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(component)
        return provider.javaClass.getMethod("get").invoke(provider) as T
    }

    /**
     * Only user_notifications_enabled and channel_tags are read from these preferences here.
     */
    private val airship get() = app.getSharedPreferences("urbanairship_standin", Context.MODE_PRIVATE)

    private fun takeOff() {
        appObject<AirshipRepository>("airshipRepository").initialize(app)
        // Idling runs whatever initialisation posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Before
    fun setUp() {
        // Work scheduled on io then runs at once on the calling thread, so blockingAwait returns
        // only after the tags are written.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The stand-in keeps its first take-off for the process; this test's app takes off anew.
        UAirship::class.java.getDeclaredField("shared").apply { isAccessible = true }.set(null, null)
        takeOff()
    }

    @After
    fun tearDown() {
        // Restores the default scheduler hooks so the trampoline does not carry over into other
        // tests in the process.
        RxJavaPlugins.reset()
    }

    @Test
    fun pushSwitchOffAndOnReachesAirshipAndIsKeptForTheNextStart() {
        val settings = appObject<NotificationsRepository>("notificationsRepository")

        settings.setEnabled(false)
        assertFalse(settings.isEnabled())
        // The default passed is the opposite of the expected value, so a missing key fails the
        // check.
        assertFalse(airship.getBoolean("user_notifications_enabled", true))

        settings.setEnabled(true)
        assertTrue(settings.isEnabled())
        assertTrue(airship.getBoolean("user_notifications_enabled", false))
    }

    @Test
    fun takeOffAppliesTheSavedSwitch() {
        // The app's own privacy preferences say off while the SDK's say on; take-off must copy the
        // app's value over the SDK's.
        SharedPrefsPrivacyPrefs(app).setNotificationsEnabled(false)
        airship.edit().putBoolean("user_notifications_enabled", true).commit()

        takeOff()

        assertFalse(airship.getBoolean("user_notifications_enabled", true))
    }

    @Test
    fun aFollowedTopicBecomesAChannelTagAndUnfollowingRemovesIt() {
        val topics = appObject<TopicsRepository>("topicsRepository")

        // The topic's second field becomes the channel tag: selecting it leaves exactly that one
        // tag, and deselecting it leaves an empty set.
        topics.setTopicSelected(TopicListItem.TopicItem("Sport", "home_sport", "", true)).blockingAwait()
        assertEquals(setOf("home_sport"), airship.getStringSet("channel_tags", emptySet()))

        topics.setTopicSelected(TopicListItem.TopicItem("Sport", "home_sport", "", false)).blockingAwait()
        assertEquals(emptySet<String>(), airship.getStringSet("channel_tags", emptySet()))
    }

    /** A push's link is resolved to the deep-link target that the manifest declares, which opens the article and closes. */
    @Test
    fun aPushLinkOpensItsArticle() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("ayrshirelive://article/101"))
        // single fails unless exactly one activity in the manifest handles this view intent.
        val target = app.packageManager.queryIntentActivities(link, 0).single().activityInfo
        assertEquals(UAirshipDeepLinkActivity::class.java.name, target.name)

        val screen = Robolectric.buildActivity(UAirshipDeepLinkActivity::class.java, link).setup().get()

        // The deep-link activity starts the article during setup, passing the id from the URI path
        // as a string extra.
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(SingleArticleActivity::class.java.name, started.component?.className)
        assertEquals("101", started.getStringExtra("article_id"))
        // isFinishing shows the activity called finish after routing the link.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aPushLinkThatNamesNoArticleClosesWithoutOpeningAnything() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("ayrshirelive://topic/101"))

        val screen = Robolectric.buildActivity(UAirshipDeepLinkActivity::class.java, link).setup().get()

        assertTrue(screen.isFinishing)
        // A null here means nothing was started for a host other than article.
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
