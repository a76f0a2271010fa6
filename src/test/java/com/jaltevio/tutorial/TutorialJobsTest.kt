/*
 * Checks the first-run tutorial on the main activity. The welcome page must load its animation, a
 * tap replaces it with the tap-a-tag page, and a second tap leaves only the topics pager. A second
 * main activity, launched as from the home screen after the first finishes, must not show the
 * welcome page, so the tutorial's completion is remembered between launches.
 */
package com.jaltevio.tutorial

import android.content.Intent
import com.airbnb.lottie.LottieAnimationView
import com.jaltevio.ayrshirelive.R
import com.jaltevio.topic.ui.pager.TopicsPagerFragment
import com.jaltevio.tutorial.ui.TapATagFragment
import com.jaltevio.tutorial.ui.WelcomeFragment
import com.solrodor.news.AppLauncher
import com.solrodor.news.ContentApi
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TutorialJobsTest {

    @get:Rule
    val content = ContentApi()

    @Test
    fun theTutorialIsTappedThroughPageByPageToTheTopicsOnTheFirstStartOnly() {
        val first = AppLauncher.start() as MainMirrorActivity
        val welcome = first.supportFragmentManager.fragments.filterIsInstance<WelcomeFragment>().single()
        val animation = welcome.requireView().findViewById<LottieAnimationView>(R.id.lavTutorialWelcome)
        // The Lottie composition loads asynchronously and stays null until loaded, so the wait
        // ends once it is set.
        AppLauncher.settleUntil { animation.composition != null }
        assertNotNull(animation.composition)

        welcome.requireView().performClick()
        AppLauncher.settle(5)
        val tapATag = first.supportFragmentManager.fragments.filterIsInstance<TapATagFragment>().single()
        // The welcome fragment must be removed, not just covered, once the next page is shown.
        assertTrue(first.supportFragmentManager.fragments.none { it is WelcomeFragment })
        tapATag.requireView().performClick()
        AppLauncher.settle(5)
        // Glide's request fragment, which the teasers' covers add, aside.
        assertEquals(listOf(TopicsPagerFragment::class.java), first.supportFragmentManager.fragments
            .filterNot { it is com.bumptech.glide.manager.SupportRequestManagerFragment }.map { it.javaClass })
        // Finishing the first activity before building the second makes the second a fresh launch.
        first.finish()

        // The intent matches a launcher start, so the new activity takes the normal startup path.
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(first, MainMirrorActivity::class.java)
        val next = Robolectric.buildActivity(MainMirrorActivity::class.java, main).setup().get()
        AppLauncher.settle(5)
        assertTrue(next.supportFragmentManager.fragments.none { it is WelcomeFragment })
    }
}
