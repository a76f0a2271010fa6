package com.solrodor.news

import android.view.View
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
    fun theHomeScreensDiscoverButtonOpensDiscover() {
        val activity = AppLauncher.start() as MainMirrorActivity

        activity.findViewById<View>(R.id.main_discover).performClick()
        AppLauncher.settle(5)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_content) is DiscoverFragment)
    }
}
