/*
 * Runs the app's screens under Robolectric through AppLauncher, against content read from a
 * per-test copy of the data directory. Tests rewrite its JSON files to control what the News list
 * serves. They wait with settleUntil or settle, then read on-screen texts, fragments found by
 * walking the fragment tree, teaser cards found by walking the view tree, the app's SQLite file
 * and WorkManager job states. Helpers build multi-story lists from the one story the list file
 * holds, and trigger pull to refresh by calling the layout's listener directly.
 */
package app.teaser

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.article.view.TeaserCardView
import auth.dialog.LoginDialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jaltevio.domain.model.Tag
import com.jaltevio.topic.ui.single.SingleTopicActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jaltevio.ayrshirelive.R
import com.solrodor.news.AppLauncher
import com.solrodor.news.ContentApi
import android.database.sqlite.SQLiteDatabase
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.jaltevio.news.data.jobs.CleanDbWorker
import java.io.File
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import teaser3.ListItem

@RunWith(RobolectricTestRunner::class)
class TopicJobsTest {

    // A copy of the content data, so that a test can change what the stand-in serves.
    @get:Rule
    val content = ContentApi()
    /**
     * Tests write files under this directory before or after launching; the app sees the changes
     * on its next fetch.
     */
    private val data = content.data

    /**
     * Collects the texts shown anywhere in the activity's window, used for "in" checks and as
     * failure messages.
     */
    private fun texts(activity: Activity) = AppLauncher.texts(activity.window.decorView)

    /**
     * settleUntil waits for the text. If it never shows, the assert after it fails with everything
     * on screen as its message.
     */
    private fun startShowing(text: String): Activity = AppLauncher.start().also { activity ->
        AppLauncher.settleUntil { text in texts(activity) }
        assertTrue(texts(activity).toString(), text in texts(activity))
    }

    private fun topicPage(activity: Activity): TopicFragment {
        // Each fragment comes before its own children, so the first TopicFragment in that order is
        // returned; first throws if there is none.
        fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all((activity as FragmentActivity).supportFragmentManager.fragments).filterIsInstance<TopicFragment>().first()
    }

    private fun pullToRefresh(activity: Activity) {
        val swipe = topicPage(activity).requireView().findViewById<SwipeRefreshLayout>(com.jaltevio.ayrshirelive.R.id.srlTopicFragment)
        // mListener is SwipeRefreshLayout's private refresh listener. Calling its onRefresh starts
        // what a swipe would, with no touch events. The fragment must have set a listener, or the
        // cast fails.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun theNewsTabListsItsTopicsTeasers() {
        val activity = startShowing("Harbour reopens")
        // The card draws its headline, and its time as the article screen formats it, not as the API sends it.
        val card = cards(activity.window.decorView).first()
        // A width above zero shows the headline view was laid out.
        assertTrue(card.findViewById<View>(R.id.tvTeaserHeadline).width > 0)
        // Built with the app's article_detail_time_format in the default locale, then lowercased
        // in the UK locale to match the card's text.
        val time = SimpleDateFormat(activity.getString(R.string.article_detail_time_format), Locale.getDefault())
            .format(Date.from(Instant.parse("2024-05-01T10:00:00Z")))
        assertEquals(time.lowercase(Locale.UK), card.findViewById<TextView>(R.id.tvTeaserTimestamp).text.toString())
        // The card's cover is the lead image, whose data gives only its url.
        val teaser = topicPage(activity).currentItems().filterIsInstance<ListItem.Article>().first().articleUi
        assertEquals(listOf("http://localhost/quay.jpg", "http://localhost/quay.jpg"), listOf(teaser.largeImageUrl, teaser.smallImageUrl))
    }

    @Test
    fun theStartsWorkersStoreTheBodiesOfTheListedArticlesAndRunTheCleanJob() {
        // A second article in the News list, with a body of its own.
        val list = File(data, "list/tags/news.json")
        val json = JSONObject(list.readText())
        // Round-tripping through toString makes a separate copy, so the edits below leave the
        // first story unchanged.
        val second = JSONObject(json.getJSONArray("included").getJSONObject(0).toString())
        // put returns its own object, so the chain sets data.id to 102 and then goes into
        // data.attributes to set the title.
        second.getJSONObject("data").put("id", 102).getJSONObject("attributes").put("title", "Ferry returns")
        // The copy's first included item gets the new body text, which is checked later as article
        // 102's text row.
        second.getJSONArray("included").getJSONObject(0).put("text", "<p>The ferry came back.</p>")
        // The copy is appended to the list's included array, and the whole file is rewritten
        // before the app starts.
        list.writeText(json.apply { getJSONArray("included").put(second) }.toString())

        AppLauncher.goOnline(RuntimeEnvironment.getApplication())
        val home = startShowing("Harbour reopens")
        // Opens the app's database file read-only on every call, so each check sees the rows
        // committed so far. It returns (origin_article_id, text) pairs until the cursor has no
        // next row.
        fun rows() = SQLiteDatabase.openDatabase(home.getDatabasePath("MirrorDatabase.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT origin_article_id, text FROM content_type", null).use {
                generateSequence { if (it.moveToNext()) it.getString(0) to it.getString(1) else null }.toList()
            }
        }
        // The content workers store each article's body (text, video, gallery) beside its lead image.
        AppLauncher.settleUntil { rows().size == 8 }
        for ((id, body) in listOf("101" to "<p>The harbour opened at dawn.</p>", "102" to "<p>The ferry came back.</p>")) {
            // Each article has its four rows, and one of them holds its own body text.
            assertEquals(rows().toString(), 4, rows().count { it.first == id })
            assertTrue(rows().toString(), id to body in rows())
        }
        val jobs = WorkManager.getInstance(home)
        fun runs(tag: String) = jobs.getWorkInfosByTag(tag).get()
        // The clean job ran; with the home screen started it is refused and left to retry, not failed.
        AppLauncher.settleUntil { runs(CleanDbWorker.TAG).any { it.runAttemptCount > 0 || it.state.isFinished } }
        // No clean run may be FAILED, and at least one must have been attempted or have finished.
        assertTrue(runs(CleanDbWorker.TAG).toString(), runs(CleanDbWorker.TAG).none { it.state == WorkInfo.State.FAILED })
        assertTrue(runs(CleanDbWorker.TAG).toString(), runs(CleanDbWorker.TAG).any { it.runAttemptCount > 0 || it.state.isFinished })
    }

    @Test
    fun pullToRefreshFetchesTheListAgain() {
        val activity = startShowing("Harbour reopens")
        val list = File(data, "list/tags/news.json")
        // The title changes only after the first show, so the new title can appear only through a
        // fresh fetch.
        list.writeText(list.readText().replace("Harbour reopens", "Harbour closes"))

        pullToRefresh(activity)
        AppLauncher.settleUntil { "Harbour closes" in texts(activity) }
        assertTrue(texts(activity).toString(), "Harbour closes" in texts(activity))
    }

    @Test
    fun aTagTapOpensThatTagsTopicScreen() {
        val activity = startShowing("Harbour reopens")

        // bindTag gets a plain View and Tag(7, "Boats"); the intent the activity then started is
        // read from its shadow.
        topicPage(activity).bindTag(View(activity), Tag(7, "Boats"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SingleTopicActivity::class.java.name, started.component?.className)
        // The started intent itself builds the SingleTopicActivity.
        val single = Robolectric.buildActivity(SingleTopicActivity::class.java, started).setup().get()
        AppLauncher.settle(5)
        // The action bar shows the tag's name, and the screen holds exactly one fragment, a
        // TopicFragment.
        assertEquals("Boats", single.supportActionBar?.title)
        assertTrue(single.supportFragmentManager.fragments.single() is TopicFragment)
    }

    /** The News list's story, as the stories of [ids] ("Story 102" ...; 101 stays "Harbour reopens"). */
    private fun stories(list: File): (List<Int>) -> String {
        // Strips the file's wrapper, which must read exactly {"included": [ and ]}, leaving the
        // single story; removePrefix and removeSuffix change nothing if the text differs.
        val story = list.readText().trimEnd().removePrefix("{\"included\": [").removeSuffix("]}")
        // Wraps one copy per id, changing the id and the /news/ path, and the title for every id
        // but 101: ids 101 and 102 give Harbour reopens and Story 102. The replacements match the
        // file's text exactly, spacing included.
        return { ids ->
            ids.joinToString(", ", "{\"included\": [", "]}") { id ->
                story.replace("\"id\": 101", "\"id\": $id").replace("/news/101", "/news/$id")
                    .replace("Harbour reopens", if (id == 101) "Harbour reopens" else "Story $id")
            }
        }
    }

    /**
     * A TeaserCardView is returned without searching inside it; other view groups are searched
     * depth-first in child order.
     */
    private fun cards(view: View): List<TeaserCardView> = when (view) {
        is TeaserCardView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { cards(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun commentCountOf(card: TeaserCardView) = card.findViewById<TextView>(R.id.tvTeaserCommentsCount)

    @Test
    fun teasersShowTheirViafouraCommentCountsOnlyOnceTheRemoteFlagIsOn() {
        // Three stories, so that compact cards show too.
        val list = File(data, "list/tags/news.json")
        list.writeText(stories(list)(listOf(101, 102, 103)))
        // The in-app default leaves enable_teaser_comments off: the count is fetched, the card shows none.
        val home = startShowing("Harbour reopens")
        val teaser = topicPage(home).currentItems().filterIsInstance<ListItem.Article>().first().articleUi
        // Waits for the fetched count to reach the teaser's ArticleUi.
        AppLauncher.settleUntil { teaser.commentCount == 3 }
        assertEquals(3, teaser.commentCount)
        // While the flag is off, the card hides its count.
        assertEquals(View.GONE, commentCountOf(cards(home.window.decorView).first()).visibility)

        // The flag on, as a fetch from the Remote Config server would activate it (its stand-in has no server).
        @Suppress("UNCHECKED_CAST")
        val active = FirebaseRemoteConfig::class.java.getDeclaredField("active").apply { isAccessible = true }
            .get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>
        active["enable_teaser_comments"] = "true"
        // A new activity with the same class and intent is built so that its cards read the flag;
        // the first home activity stays as it was.
        val again = Robolectric.buildActivity(home.javaClass, home.intent).setup().get()
        AppLauncher.settleUntil { cards(again.window.decorView).any { commentCountOf(it).text == "3" } }
        val count = commentCountOf(cards(again.window.decorView).first())
        assertEquals(View.VISIBLE, count.visibility)
        assertEquals("3", count.text.toString())
        // Each card's time reads on one line with the comment icon and count shown.
        for (card in cards(again.window.decorView)) {
            // Every card's time must fit on one line.
            assertEquals(1, card.findViewById<TextView>(R.id.tvTeaserTimestamp).lineCount)
        }
    }

    @Test
    fun aBookmarkTapWhileSignedOutOpensTheSignInDialog() {
        val activity = startShowing("Harbour reopens") as FragmentActivity
        val card = cards(activity.window.decorView).first()
        val bookmark = card.findViewById<View>(R.id.btnTeaserBookmark)
        // The bookmark shows on the first card even while signed out.
        assertEquals(View.VISIBLE, bookmark.visibility)

        bookmark.performClick()
        AppLauncher.settle(5)
        // The tap adds a LoginDialogFragment to the activity's fragments.
        assertTrue(activity.supportFragmentManager.fragments.any { it is LoginDialogFragment })
    }

    @Test
    fun aRefreshWithNewArticlesBelowTheTopShowsTheNewArticlesButtonWhichScrollsUp() {
        // News lists eight stories, so that the list can be scrolled away from its top.
        val list = File(data, "list/tags/news.json")
        val stories = stories(list)
        // 101 comes first, then 102 to 108.
        list.writeText(stories(listOf(101) + (102..108)))
        val activity = startShowing("Harbour reopens")
        val page = topicPage(activity)
        val recycler = page.requireView().findViewById<RecyclerView>(com.jaltevio.ayrshirelive.R.id.rvTopicFragment)
        val button = activity.findViewById<View>(com.jaltevio.ayrshirelive.R.id.includeTopicNewArticles)
        // Scrolling to the last item moves the list away from its top.
        recycler.scrollToPosition(recycler.adapter!!.itemCount - 1)
        AppLauncher.settle(5)
        assertFalse(page.isAtTop())

        // 109 is new and comes first, with the earlier eight after it.
        list.writeText(stories(listOf(109, 101) + (102..108)))
        pullToRefresh(activity)
        // The button appears because the refresh brought a new article while the list was scrolled
        // down.
        AppLauncher.settleUntil { button.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, button.visibility)

        button.performClick()
        // The tap scrolls the list back to its top.
        AppLauncher.settleUntil { page.isAtTop() }
        assertTrue(page.isAtTop())
    }
}
