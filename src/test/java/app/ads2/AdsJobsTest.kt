/*
 * Drives the home and article screens through AppLauncher against the data ContentApi serves, and
 * checks the ad slots. The first test rewrites the news topic list to twelve stories so the list
 * holds ad slots. It waits until AdManagerAdView has recorded load requests and checks each
 * request's ad unit and size, while no ad view enters the hierarchy. The second opens an article
 * from its teaser and waits for the Teads failure event in Firebase Analytics. It then scrolls the
 * article's inner lists until the lead image caption appears and checks that the failure was
 * logged once and the article text survived.
 */
package app.ads2

import android.app.Activity
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.jaltevio.article.pager.ArticleDetailActivity
import com.solrodor.news.AppLauncher
import com.solrodor.news.ContentApi
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The ad slots of the home list and the article, against the Ad Manager and Teads stand-ins (no fill). */
@RunWith(RobolectricTestRunner::class)
class AdsJobsTest {

    @get:Rule
    val content = ContentApi()
    /**
     * Directory of the served files; a test may rewrite them before the app starts.
     */
    private val data = content.data

    private fun texts(activity: Activity) = AppLauncher.texts(activity.window.decorView)

    private fun startShowing(text: String): Activity = AppLauncher.start().also { home ->
        AppLauncher.settleUntil { text in texts(home) }
    }

    @Test
    fun theHomeListsAdSlotsAskTheTopicsAdUnitAndShowNothingOnNoFill() {
        // News lists twelve stories, enough for the list to hold ad slots.
        val list = File(data, "list/tags/news.json")
        // Stripping the wrapper leaves the single story object, copied below with ids 101 to 112;
        // only 101 keeps the headline the tests wait for.
        val story = list.readText().trimEnd().removePrefix("{\"included\": [").removeSuffix("]}")
        list.writeText((101..112).joinToString(", ", "{\"included\": [", "]}") { id ->
            story.replace("\"id\": 101", "\"id\": $id").replace("/news/101", "/news/$id")
                .replace("Harbour reopens", if (id == 101) "Harbour reopens" else "Story $id")
        })
        val home = startShowing("Harbour reopens")
        AppLauncher.settleUntil { AdManagerAdView.getLoadedViews().isNotEmpty() }
        // Settles further so that requests from later slots are included in the count.
        AppLauncher.settle(10)

        val asked = AdManagerAdView.getLoadedViews()
        assertTrue(asked.isNotEmpty())
        for (view in asked) {
            assertEquals("news-mpu", view.adUnitId)
            assertEquals(AdSize.MEDIUM_RECTANGLE, view.adSize)
        }
        // No ad view reaches the screen, and the teasers stay.
        assertEquals(emptyList<AdManagerAdView>(), AppLauncher.find(home.window.decorView, AdManagerAdView::class.java))
        assertTrue(texts(home).toString(), "Harbour reopens" in texts(home))
    }

    @Test
    fun aTeadsNoFillInTheArticleLeavesTheArticleIntact() {
        val home = startShowing("Harbour reopens")
        AppLauncher.tapListItem(home, "Harbour reopens")
        // The article screen is built from the intent the home screen started.
        val article = Robolectric.buildActivity(ArticleDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
        AppLauncher.settleUntil { firebase.loggedEvents.any { it.name == "apps_article_teads_fail_loading" } }
        val lead = texts(article)
        // The lead's cover fills the screen: the rows under it, with the lead image's caption, are scrolled into view.
        val pager = AppLauncher.find(article.window.decorView, androidx.recyclerview.widget.RecyclerView::class.java).single()
        // Each pass scrolls every inner RecyclerView of the pager's pages by 50 pixels, until the
        // caption is laid out.
        AppLauncher.settleUntil {
            (0 until pager.childCount).flatMap { AppLauncher.find(pager.getChildAt(it), androidx.recyclerview.widget.RecyclerView::class.java) }
                .forEach { it.scrollBy(0, 50) }
            "Credit: Ed" in texts(article)
        }

        assertEquals(1, firebase.loggedEvents.count { it.name == "apps_article_teads_fail_loading" })
        // Texts seen before scrolling are added, since the headline may have scrolled off.
        val shown = lead + texts(article)
        for (text in listOf("Harbour reopens", "The quay", "Credit: Ed")) {
            assertTrue(shown.toString(), text in shown)
        }
    }
}
