package com.solrodor.news

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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

        AppLauncher.settleUntil { AppLauncher.tabs(activity).isNotEmpty() }
        val initializer = ShortcutsInitializer().also { StartupComponent.from(activity).injectShortcuts(it) }
        val stored = initializer.topicRepository.getAllTopics().blockingGet().map { it.name }
        assertEquals(listOf("News"), stored)
        assertEquals(stored, AppLauncher.tabs(activity))
    }

    @Test
    fun theHomeScreensDiscoverButtonOpensDiscoverWhoseChoicesBecomeTheTabs() {
        val activity = AppLauncher.start() as MainMirrorActivity
        AppLauncher.signIn("ada.tabs@example.com")

        activity.findViewById<View>(R.id.main_discover).performClick()
        AppLauncher.settle(5)
        val discover = activity.supportFragmentManager.findFragmentById(R.id.main_content) as DiscoverFragment
        val list = discover.requireView().findViewById<RecyclerView>(R.id.rvDiscover).apply { measure(0, 0); layout(0, 0, 1080, 4000) }
        val names = AppLauncher.find(list, TextView::class.java).filter { it.id == R.id.discover_topic_name }
        // News is mandatory: it is not offered.
        assertEquals(listOf("Sport", "Podcasts"), names.map { it.text.toString() })
        (names.first().parent as View).findViewById<View>(R.id.discover_topic_toggle).performClick()
        AppLauncher.settle(5)

        activity.onBackPressedDispatcher.onBackPressed()
        AppLauncher.settleUntil { AppLauncher.tabs(activity).size == 2 }
        assertEquals(listOf("News", "Sport"), AppLauncher.tabs(activity))
    }
}
