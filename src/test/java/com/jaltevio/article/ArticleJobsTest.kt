package com.jaltevio.article

import android.app.Activity
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.URLSpan
import android.view.MotionEvent
import app.article.text.FlavorLinkMovementMethod
import com.jaltevio.article.single.SingleArticleActivity
import com.solrodor.news.ui.externallink.ExternalLinkActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevio.article.pager.ArticleDetailActivity
import com.solrodor.news.AppLauncher
import contentserver.ContentServer
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The article screens as a teaser tap on the News tab opens them. */
@RunWith(RobolectricTestRunner::class)
class ArticleJobsTest {

    private val data = Files.createTempDirectory("contentapi").toFile().also {
        File(javaClass.getResource("/contentapi")!!.toURI()).copyRecursively(it)
    }
    private val server = ContentServer(data, 8080)

    @Before
    fun serve() = server.start()

    @After
    fun stop() {
        server.stop()
        data.deleteRecursively()
    }

    private fun texts(activity: Activity) = AppLauncher.texts(activity.window.decorView)

    private fun <T : View> find(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it), type) }
        else -> emptyList()
    }

    /** Taps the "Harbour reopens" teaser on the News tab and starts the article pager it asks for. */
    private fun openArticle(): ArticleDetailActivity {
        val home = AppLauncher.start()
        AppLauncher.settleUntil { "Harbour reopens" in texts(home) }
        // The teaser card: the item of the nearest list around the headline.
        var teaser: View = find(home.window.decorView, TextView::class.java).first { it.text.toString() == "Harbour reopens" }
        while (teaser.parent !is RecyclerView) teaser = teaser.parent as View
        teaser.performClick()
        AppLauncher.settle(5)
        val started = shadowOf(home).nextStartedActivity
        assertEquals(ArticleDetailActivity::class.java.name, started.component?.className)
        val article = Robolectric.buildActivity(ArticleDetailActivity::class.java, started).setup().get()
        AppLauncher.settleUntil { "Harbour reopens" in texts(article) }
        return article
    }

    @Test
    fun aTeaserTapOpensTheArticleWithItsLeadMedia() {
        val article = openArticle()
        AppLauncher.settleUntil { "Credit: Ed" in texts(article) }
        val shown = texts(article)
        for (text in listOf("Harbour reopens", "The quay", "Credit: Ed")) {
            assertTrue(shown.toString(), text in shown)
        }
    }

    @Test
    fun theShareItemOffersTheArticlesTitleAndUrlToShare() {
        val article = openArticle()

        article.findViewById<View>(app.resources.ViewIds.article_detail_bottom_toolbar_share).performClick()
        val chooser = shadowOf(article).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Harbour reopens", send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!, "https://www.example.invalid/news/101" in send.getStringExtra(Intent.EXTRA_TEXT)!!)
    }

    /** Taps a link of [url] in article text, as the article's text views route it. */
    private fun tapLink(article: ArticleDetailActivity, url: String): Intent? {
        val text = TextView(article).apply {
            layoutParams = ViewGroup.LayoutParams(1000, ViewGroup.LayoutParams.WRAP_CONTENT)
            setText(SpannableString(url).apply { setSpan(URLSpan(url), 0, length, 0) }, TextView.BufferType.SPANNABLE)
            measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST))
            layout(0, 0, 1000, measuredHeight)
        }
        val method = FlavorLinkMovementMethod(article.flavorConfig)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            method.onTouchEvent(text, text.text as Spannable, MotionEvent.obtain(0, 0, action, 2f, 2f, 0))
        }
        AppLauncher.settle(10)
        return shadowOf(article).nextStartedActivity
    }

    @Test
    fun articleLinksOpenTheirArticleInTheAppAndOtherLinksOpenOutside() {
        val article = openArticle()

        val inApp = tapLink(article, "https://www.ayrshirelive.co.uk/news/harbour-reopens-101")
        assertEquals(SingleArticleActivity::class.java.name, inApp?.component?.className)

        // A page of the app's site that is no article, and another site: both open outside the article.
        for (url in listOf("https://www.ayrshirelive.co.uk/contact", "https://example.org/page")) {
            val outside = tapLink(article, url)
            assertEquals(url, ExternalLinkActivity::class.java.name, outside?.component?.className)
        }
    }
}
