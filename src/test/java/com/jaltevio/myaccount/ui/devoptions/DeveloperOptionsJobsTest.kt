/*
 * Robolectric tests for developer options, reached the way a user does: the home screen, My
 * account, 23 quick taps on the version, then the developer options button. The ContentApi rule
 * serves content during each test. openDeveloperOptions sets host, and current() reads the
 * navigation destination from it, so every test opens the options first. The tests cover adding,
 * removing and checking test URLs, opening a stored URL or id, the DB health page and a remote
 * config flag override, each checked against what the app stores.
 */
package com.jaltevio.myaccount.ui.devoptions

import android.app.AlertDialog
import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.remoteconfig.DevRemoteConfigSource
import com.jaltevio.ayrshirelive.R
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthFragment
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthRowAdapter
import com.jaltevio.myaccount.ui.devoptions.remoteconfig.RemoteConfigFragment
import com.jaltevio.remoteconfig.ui.RemoteConfigWidget
import com.solrodor.news.AppLauncher
import com.solrodor.news.ContentApi
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Developer options as the app opens them: My account's hidden developer section (23 quick taps on
 * the version), then its row, with the content API stand-in at the app's base URL.
 */
@RunWith(RobolectricTestRunner::class)
class DeveloperOptionsJobsTest {

    /**
     * get: puts the rule annotation on the getter, where JUnit looks for it.
     */
    @get:Rule
    val content = ContentApi()

    /**
     * Set by openDeveloperOptions; current() fails until it has run.
     */
    private lateinit var host: NavHostFragment

    /**
     * The NavHostFragment's primary navigation fragment is the destination on screen; the !! fails
     * when there is none.
     */
    private fun current(): Fragment = host.childFragmentManager.primaryNavigationFragment!!

    private fun openDeveloperOptions(): View {
        val activity = AppLauncher.start() as MainMirrorActivity
        AppLauncher.settle(5)
        activity.findViewById<View>(R.id.main_my_account).performClick()
        AppLauncher.settle(5)
        host = activity.supportFragmentManager.findFragmentById(R.id.main_content) as NavHostFragment
        val account = current().requireView()
        // The account screen is ready once its login or register button exists.
        AppLauncher.settleUntil { account.findViewById<View?>(R.id.btnLoginOrRegister) != null }
        // 23 taps unlock the hidden developer section, which makes the developer options button
        // available.
        repeat(23) { account.findViewById<View>(R.id.btnVersion).performClick() }
        AppLauncher.settle(5)
        account.findViewById<View>(R.id.btnDevOptions).performClick()
        AppLauncher.settle(5)
        assertTrue(current() is DeveloperOptionsFragment)
        return current().requireView()
    }

    /**
     * Opens developer options, then the page behind the given button, and returns that page's
     * view.
     */
    private fun openPage(button: Int): View {
        val options = openDeveloperOptions()
        options.findViewById<View>(button).performClick()
        AppLauncher.settle(5)
        return current().requireView()
    }

    /**
     * The reset button opens the add-URL dialog, taken as the latest alert dialog and filled in
     * before its positive button is pressed.
     */
    private fun addTestUrl(screen: View, title: String, url: String) {
        screen.findViewById<View>(R.id.fragment_developer_reset_Button).performClick()
        AppLauncher.settle(5)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.title_search_EditText).setText(title)
        dialog.findViewById<EditText>(R.id.url_search_EditText).setText(url)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppLauncher.settle(5)
    }

    @Test
    fun anAddedTestUrlJoinsTheHistoryAndStaysThere() {
        val screen = openDeveloperOptions()
        addTestUrl(screen, "Storm story", "https://www.example.com/news/storm-123")

        val texts = AppLauncher.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Storm story", "https://www.example.com/news/storm-123", "URL added")))
        val history = UrlHistoryStore(RuntimeEnvironment.getApplication())
        // The history keeps URLs and titles in two parallel lists.
        assertEquals(listOf("https://www.example.com/news/storm-123"), history.getUrls())
        assertEquals(listOf("Storm story"), history.getTitles())
    }

    @Test
    fun removingAStoredUrlKeepsTheOtherUrlsWithTheirOwnTitles() {
        val screen = openDeveloperOptions()
        val history = UrlHistoryStore(RuntimeEnvironment.getApplication())
        addTestUrl(screen, "Link", "https://www.example.com/news/a-1")
        addTestUrl(screen, "Other", "https://www.example.com/news/b-2")
        // Two entries share the title "Link"; removing c-3 must leave a-1 with "Link" and b-2 with
        // "Other".
        addTestUrl(screen, "Link", "https://www.example.com/news/c-3")

        var row: View = AppLauncher.find(screen, android.widget.TextView::class.java).first { it.text.toString() == "https://www.example.com/news/c-3" }
        // Climbs from the URL text to the row, the direct child of the RecyclerView, which holds
        // the remove button.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.findViewById<View>(R.id.history_item_remove_Button).performClick()
        AppLauncher.settle(5)

        assertEquals(listOf("https://www.example.com/news/a-1", "https://www.example.com/news/b-2"), history.getUrls())
        assertEquals(listOf("Link", "Other"), history.getTitles())
    }

    @Test
    fun anArticleIdIsAcceptedAndTextThatIsNoUrlIsRefusedAsInvalid() {
        val screen = openDeveloperOptions()
        val history = UrlHistoryStore(RuntimeEnvironment.getApplication())
        // A bare number is accepted as an article id and stored as given.
        addTestUrl(screen, "By id", "12345")
        assertEquals(listOf("12345"), history.getUrls())

        // Text with a space is refused; the history stays at the id and an error is shown.
        addTestUrl(screen, "Typo", "storm story")
        assertEquals(listOf("12345"), history.getUrls())
        assertTrue(AppLauncher.texts(screen).toString(), AppLauncher.texts(screen).contains("Please enter a valid URL"))
    }

    @Test
    fun aStoredUrlOpensAsALinkThroughTheHomeScreenAndAStoredIdAsAnArticle() {
        val screen = openDeveloperOptions()
        val activity = current().requireActivity()
        // Each URL maps to the article id the home screen should open, or null when it must not
        // open one.
        val links = mapOf("https://www.ayrshirelive.co.uk/news/story-301" to "301", "https://www.example.com/news/story-9" to null)
        for ((url, article) in links) {
            addTestUrl(screen, "Link", url)
            AppLauncher.tapListItem(activity, url)
            val started = shadowOf(activity).nextStartedActivity
            // Tapping a stored URL starts a screen carrying that URL as its data.
            assertEquals(Uri.parse(url), started.data)
            // The home screen's link handler opens the site's article and rejects the other site.
            val home = Robolectric.buildActivity(MainMirrorActivity::class.java, started).setup().get()
            AppLauncher.settle(5)
            // The home screen gets that intent and starts the article with id 301 for the first
            // URL, and nothing for the second.
            assertEquals(article, shadowOf(home).nextStartedActivity?.getStringExtra("article_id"))
        }
        addTestUrl(screen, "By id", "302")
        AppLauncher.tapListItem(activity, "302")
        // A stored id opens the article directly, under the articleID extra.
        assertEquals("302", shadowOf(activity).nextStartedActivity.getStringExtra("articleID"))
    }

    @Test
    fun dbHealthShowsTheCountsRefreshOnlyRereadsAndClearCleans() {
        // The button with this id opens the DB health page.
        val screen = openPage(R.id.fragment_developer_clear_history_Button)
        assertTrue(current() is DbHealthFragment)
        val shown = screen.findViewById<RecyclerView>(R.id.fragment_db_health_recycler_view).adapter as DbHealthRowAdapter
        AppLauncher.settleUntil { shown.rows.isNotEmpty() }
        // single fails when a label is missing or appears twice.
        fun row(label: String): String? = shown.rows.single { it.name == label }.value

        val labels = shown.rows.map { it.name }
        assertTrue(labels.toString(), labels.containsAll(listOf("Clean DB", "MirrorDatabase.db", "bookmarks.db", "Others")))
        assertTrue(shown.rows.toString(), row("topics")!!.toInt() > 0)
        fun refresh() {
            screen.findViewById<View>(R.id.fragment_db_health_refresh).performClick()
            AppLauncher.settle(10)
        }

        // The clean worker ran at the start (refused while the home screen is up): its attempt.
        AppLauncher.settleUntil { refresh(); row("Last attempt") != "Never" }
        // The attempt recorded when the clean worker ran at start-up.
        val attempt = row("Last attempt")
        assertFalse(attempt == "Never")
        // Refresh reads the counts again and cleans nothing (the attempt is shown to the second).
        Thread.sleep(1_000)
        refresh()
        // One second after reading it, a refresh still shows the same attempt, so refreshing ran
        // no clean.
        assertEquals(attempt, row("Last attempt"))

        // Clear runs the clean job, which records its attempt.
        screen.findViewById<View>(R.id.fragment_db_health_clean_db).performClick()
        // The clear button runs the clean job, which records a new attempt.
        AppLauncher.settleUntil { row("Last attempt") != attempt }
        assertFalse(row("Last attempt") == attempt)
        // The clean empties the article processing cache table.
        assertEquals("0", row("article_processing_cache_v2"))
    }

    @Test
    fun aRemoteConfigFlagOverrideIsStoredAndWinsOverTheRemoteValue() {
        // The button with this id opens the remote config page.
        val screen = openPage(R.id.fragment_developer_add_url_Button)
        assertTrue(current() is RemoteConfigFragment)
        val widget = screen.findViewById<RemoteConfigWidget>(R.id.fragment_remote_config_widget)
        // Each flag is a switch labeled with the flag's name; this one starts off.
        val row = AppLauncher.find(widget, SwitchCompat::class.java).single { it.text == "enable_teaser_comments" }
        assertFalse(row.isChecked)

        row.performClick()
        AppLauncher.settle(5)
        // The tap stores the override in the developer config source.
        assertTrue(DevRemoteConfigSource(RuntimeEnvironment.getApplication()).isEnabled("enable_teaser_comments"))
        // The home screen opened again shows the teasers' comment counts (the remote value is off).
        val home = host.requireActivity()
        // A new home activity from the same intent reads the flags again.
        val again = Robolectric.buildActivity(home.javaClass, home.intent).setup().get()
        // The teasers' comment count "3" only shows with the flag on, and the remote value is off.
        AppLauncher.settleUntil { "3" in AppLauncher.texts(again.window.decorView) }
        assertTrue(AppLauncher.texts(again.window.decorView).toString(), "3" in AppLauncher.texts(again.window.decorView))
    }
}
