/*
 * Drives the article screens under Robolectric using the content data the rule supplies. Each test
 * starts the home screen, taps the "Harbour reopens" teaser through openArticle, and builds
 * ArticleDetailActivity by hand from the intent that tap queued. It then checks views, started
 * intents or dialogs. Several tests rewrite list/tags/news.json before openArticle so that the
 * article loads with a gallery lead, tags, an author, extra image blocks or no body. The body
 * helpers scroll the list one row at a time and settle the looper after each step, because rows
 * that are off screen have no views to read. Started activities are taken from the shadow's queue
 * one at a time, so a following null check proves that a tap started exactly one.
 */
package com.jaltevio.article

import android.app.Activity
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.URLSpan
import android.view.MotionEvent
import android.content.DialogInterface
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import app.article2.ContentBuilder
import app.author.follow.AuthorBioDialog
import article.adapter.ArticleContentAdapter
import article.domain.CommentsFragment
import com.mardous.discreteseekbar.DiscreteSeekBar
import org.robolectric.shadows.ShadowDialog
import app.article.text.FlavorLinkMovementMethod
import com.jaltevio.article.single.SingleArticleActivity
import com.jaltevio.topic.ui.single.SingleTopicActivity
import com.solrodor.news.ui.externallink.ExternalLinkActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevio.article.pager.ArticleDetailActivity
import com.jaltevio.video.jwplayer.JwPlayerActivity
import com.jaltevio.gallery.list.PhotoGalleryActivity
import java.io.File
import com.jaltevio.ayrshirelive.R as AppR
import com.solrodor.news.AppLauncher
import com.solrodor.news.ContentApi
import com.taboola.android.tblnative.TBLNativeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The article screens as a teaser tap on the News tab opens them. */
@RunWith(RobolectricTestRunner::class)
class ArticleJobsTest {

    /**
     * PARAGRAPH is the exact body paragraph of the opened article. The helpers search rows for
     * this text to know that the body blocks have been bound.
     */
    private companion object {
        const val PARAGRAPH = "The harbour opened at dawn."
    }

    /**
     * The rule supplies content.data, a directory of JSON files. Tests edit these files before the
     * first screen starts, so the edited content is what the app reads.
     */
    @get:Rule
    val content = ContentApi()

    /**
     * This collects every text under the activity's decor view, but only from views that currently
     * exist, so rows that are off screen are missed.
     */
    private fun texts(activity: Activity) = AppLauncher.texts(activity.window.decorView)

    /** Taps the "Harbour reopens" teaser on the News tab and starts the article pager it asks for. */
    private fun openArticle(): ArticleDetailActivity {
        val home = AppLauncher.start()
        AppLauncher.settleUntil { "Harbour reopens" in texts(home) }
        AppLauncher.tapListItem(home, "Harbour reopens")
        // Under Robolectric the tap only queues the intent on the shadow. The intent is taken off
        // the queue here and the activity is built from it below.
        val started = shadowOf(home).nextStartedActivity
        assertEquals(ArticleDetailActivity::class.java.name, started.component?.className)
        // setup drives the activity through create, start and resume with the teaser's intent, so
        // the pager gets the same extras the tap produced.
        val article = Robolectric.buildActivity(ArticleDetailActivity::class.java, started).setup().get()
        // The title can appear several looper turns after resume, so the method returns only once
        // it is shown.
        AppLauncher.settleUntil { "Harbour reopens" in texts(article) }
        return article
    }

    @Test
    fun aTeaserTapOpensTheArticleWithItsLeadMediaAndBody() {
        val article = openArticle()
        // The credit arrives with the lead media and can trail the title, so the test waits for it
        // before collecting texts.
        AppLauncher.settleUntil { "Credit: Ed" in texts(article) }
        // Window texts miss rows that are off screen, so bodyTexts adds the texts of every row by
        // scrolling to each one.
        val shown = texts(article) + bodyTexts(body(article))
        // The lead media, then the body's paragraph and the gallery's title.
        for (text in listOf("Harbour reopens", "The quay", "Credit: Ed", PARAGRAPH, "Boats")) {
            assertTrue(shown.toString(), text in shown)
        }
        // The lead row alone shows the lead media; the paragraph is the row under it.
        val list = body(article)
        // Each position is scrolled to and settled once so that its holder exists.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the !!
        // would then throw.
        val rows = (0 until list.adapter!!.itemCount).map {
            list.scrollToPosition(it)
            AppLauncher.settle(1)
            AppLauncher.texts(list.findViewHolderForAdapterPosition(it)!!.itemView)
        }
        // Exactly one row may show the lead caption, so the lead media is not repeated further
        // down the body.
        assertEquals(rows.toString(), 1, rows.count { "The quay" in it })
        // Row 1 must hold only the paragraph, with no other text sharing its view.
        assertEquals(rows.toString(), listOf(PARAGRAPH), rows[1])
    }

    @Test
    fun aGalleryLeadShowsItsCoverInTheLeadWhoseTapOpensItsPhotos() {
        val list = File(content.data, "list/tags/news.json")
        // This replaces the lead media object with a gallery. The pattern [^}]* stops at the first
        // closing brace, so it matches a lead media object that contains no nested object.
        list.writeText(list.readText().replace(Regex("\"leadMedia\": \\{[^}]*\\}"),
            "\"leadMedia\": {\"type\": \"gallery\", \"id\": \"g0\", \"title\": \"Quay\", \"leadMediaUrl\": \"http://localhost/q1.jpg\", \"leadMediaThumbnailUrl\": null, " +
                "\"leadMediaWidth\": 640, \"leadMediaHeight\": 360, \"leadMediaCredit\": \"Ed\", \"leadMediaCaption\": \"Quay\", \"included\": []}"))
        val article = openArticle()
        val body = body(article)
        // body() scrolled through every row: the lead row is back on screen before its cover is looked at.
        fun cover(): View? = body.findViewHolderForAdapterPosition(0)?.itemView?.findViewById(AppR.id.article_lead_media_image_view)
        // The scroll is repeated inside the wait, because a scroll made before layout may not
        // bring row 0 back on its own.
        AppLauncher.settleUntil { body.scrollToPosition(0); cover() != null }
        val cover = cover()!!
        // A cover was asked for: no "image not available" background.
        assertNull(cover.background)
        // The cover's click must start exactly one PhotoGalleryActivity. The null read after it
        // rules out a second start.
        cover.performClick()
        AppLauncher.settle(5)
        val started = shadowOf(article).nextStartedActivity
        assertEquals(PhotoGalleryActivity::class.java.name, started?.component?.className)
        assertNull(shadowOf(article).nextStartedActivity)
    }

    @Test
    fun theArticleRequestsItsRecommendations() {
        // The counter is read before opening, so requests made earlier in the same process do not
        // count. The article must add exactly one request.
        val before = TBLNativeUnit.getRequestCount()
        openArticle()
        AppLauncher.settle(5)
        assertEquals(before + 1, TBLNativeUnit.getRequestCount())
    }

    @Test
    fun theLeadMediaTagFollowsItsTagAndOpensItsList() {
        val list = java.io.File(content.data, "list/tags/news.json")
        // This inserts tags and searchTags right after the article's comments flag, so the article
        // carries the single tag Boats.
        list.writeText(list.readText().replace("\"comments\": true,", "\"comments\": true, \"tags\": [\"Boats\"], \"searchTags\": [{\"tag_id\": 7, \"name\": \"Boats\"}],"))
        val article = openArticle()
        // The tag button exists only after the tagged article is bound, so the test waits for it
        // before clicking.
        AppLauncher.settleUntil { article.findViewById<View>(app.resources.ViewIds.btnArticleDetailTag) != null }

        article.findViewById<View>(app.resources.ViewIds.btnArticleDetailTag).performClick()
        // The peek does not take the intent off the queue, so nextStartedActivity on the next line
        // still returns it.
        AppLauncher.settleUntil { shadowOf(article).peekNextStartedActivity() != null }
        val opened = shadowOf(article).nextStartedActivity
        assertEquals(SingleTopicActivity::class.java.name, opened.component?.className)
        assertEquals("Boats", opened.getStringExtra("topic_name"))
        // Followed: the tag is one of the followed tags that discover counts and lists.
        assertEquals(listOf("Boats"), article.topicRepository.getTopicList().map { it.name })
    }

    @Test
    fun theShareItemOffersTheArticlesTitleAndUrlToShare() {
        val article = openArticle()

        article.findViewById<View>(app.resources.ViewIds.article_detail_bottom_toolbar_share).performClick()
        // The share tap starts a chooser, and the send intent it wraps is read back from
        // EXTRA_INTENT.
        val chooser = shadowOf(article).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The typed getParcelableExtra overload exists only from API 33, so the older overload is
        // used with its deprecation warning silenced.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Harbour reopens", send.getStringExtra(Intent.EXTRA_SUBJECT))
        // The shared text only has to contain the article URL, so any wording around it passes.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!, "https://www.ayrshirelive.co.uk/news/harbour-reopens-101" in send.getStringExtra(Intent.EXTRA_TEXT)!!)
        // One tap, one chooser, however often the screen subscribed to the toolbar.
        assertNull(shadowOf(article).nextStartedActivity)
    }

    @Test
    fun anArticleListedWithoutItsBodyShowsItsWebPage() {
        val list = File(content.data, "list/tags/news.json")
        // The JSON is cut at the first included block, and the array and object are closed again.
        // This leaves the article listed with an empty included list and no body blocks.
        list.writeText(list.readText().substringBefore(", \"included\": [{\"type\"") + ", \"included\": []}]}")
        val body = bodyList(openArticle())
        // The web page row sits under the lead, whose cover may fill the screen.
        AppLauncher.settleUntil { body.scrollToPosition(1); AppLauncher.find(body, WebView::class.java).isNotEmpty() }
        // Exactly one WebView must show the page.
        assertEquals(1, AppLauncher.find(body, WebView::class.java).size)
    }

    @Test
    fun anImageThatFailsOnTheArticlesWebPageLeavesThePageShown() {
        val list = File(content.data, "list/tags/news.json")
        list.writeText(list.readText().substringBefore(", \"included\": [{\"type\"") + ", \"included\": []}]}")
        val body = bodyList(openArticle())
        // A web row that has left the window (pushed off as the lead grew) has given up its page and its
        // callbacks (MirrorWebView.onDetachedFromWindow), and a row back from the list's cache is not bound
        // again: the rows off screen go, so the web row is made, and bound, as it is scrolled to.
        body.setItemViewCacheSize(0)
        body.recycledViewPool.clear()
        fun pages() = AppLauncher.find(body, WebView::class.java)
        // Each pass scrolls to the web row and checks that a single WebView has loaded the article
        // URL. A row that is bound but has not yet loaded keeps the wait going.
        AppLauncher.settleUntil {
            body.scrollToPosition(1)
            pages().singleOrNull()?.let { shadowOf(it).lastLoadedUrl } == "https://www.ayrshirelive.co.uk/news/harbour-reopens-101"
        }
        val page = pages().single()
        assertEquals("https://www.ayrshirelive.co.uk/news/harbour-reopens-101", shadowOf(page).lastLoadedUrl)
        // This is the client the row installed on the page. Calling it directly plays the page's
        // callbacks without any network.
        val client = shadowOf(page).webViewClient
        // Once the page has finished, it must be visible before any error arrives, which gives a
        // baseline for the check at the end.
        client.onPageFinished(page, page.url)
        assertEquals(View.VISIBLE, page.visibility)

        // One image of the loaded page fails: the page stays, without the error view.
        val image = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse("https://www.ayrshirelive.co.uk/images/missing.jpg")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        client.onReceivedError(page, image, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_CONNECT
            override fun getDescription(): CharSequence = "net::ERR_CONNECTION_REFUSED"
        })
        assertEquals(View.VISIBLE, page.visibility)
    }

    @Test
    fun aMissingArticleOffersARetry() {
        val home = AppLauncher.start()
        // The article API has no article 999: it answers 404.
        Robolectric.buildActivity(SingleArticleActivity::class.java, SingleArticleActivity.buildIntent(home, "999")).setup()
        // The error dialog appears only after the failed request returns, so the test waits for
        // the latest dialog.
        AppLauncher.settleUntil { ShadowDialog.getLatestDialog() != null }
        val shown = AppLauncher.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        // The dialog must show exactly its message and the two buttons, in this order and with no
        // other text.
        assertEquals(listOf(home.getString(AppR.string.dialog_error_no_article_with_retry), "Retry", "Dismiss"), shown)
    }

    @Test
    fun theAuthorDialogShowsTheWholeBio() {
        val list = File(content.data, "list/tags/news.json")
        // This adds one author with id 42, so the lead row shows an author name that can be
        // tapped.
        list.writeText(list.readText().replace("\"comments\": true,", "\"comments\": true, \"authors\": [{\"id\": 42, \"name\": \"Ann Reed\"}],"))
        val article = openArticle()
        // The author name is found by id among all text views, since it sits inside the lead row.
        AppLauncher.find(article.window.decorView, TextView::class.java).first { it.id == AppR.id.article_lead_media_author_name }.performClick()
        AppLauncher.settle(10)
        // The bio dialog is the single AuthorBioDialog fragment. requireDialog throws if that
        // fragment has not created its dialog.
        val dialog = article.supportFragmentManager.fragments.filterIsInstance<AuthorBioDialog>().single().requireDialog()
        val bio = { dialog.findViewById<TextView>(AppR.id.author_bio_textView) }
        // The bio text arrives asynchronously, so the wait is on its exact content.
        AppLauncher.settleUntil { bio().text.toString() == "Ann covers the harbour." }
        // The extra turns let the layout pass that follows the text change finish before anything
        // is measured.
        AppLauncher.settle(5)
        // Two conditions show that nothing is cut off: the last line's bottom lies within the
        // view's height, and the view is wider than the whole text measured on one line.
        assertTrue(bio().run { layout.getLineBottom(lineCount - 1) <= height && width > paint.measureText(text.toString()) })
    }

    /** Taps a link of [url] in article text, as the article's text views route it. */
    private fun tapLink(article: ArticleDetailActivity, url: String): Intent? {
        val text = TextView(article).apply {
            // A width of 1000 pixels keeps the short URL on one line, so a touch at (2, 2) lands
            // inside the span.
            layoutParams = ViewGroup.LayoutParams(1000, ViewGroup.LayoutParams.WRAP_CONTENT)
            setText(SpannableString(url).apply { setSpan(URLSpan(url), 0, length, 0) }, TextView.BufferType.SPANNABLE)
            measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST))
            // Layout is needed because the movement method finds the touched offset through the
            // view's text layout.
            layout(0, 0, 1000, measuredHeight)
        }
        // This is the movement method the article's text views route links through, built from the
        // activity's flavorConfig.
        val method = FlavorLinkMovementMethod(article.flavorConfig)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // A down followed by an up at the same point makes a click. The method opens the
            // span's URL on the up.
            method.onTouchEvent(text, text.text as Spannable, MotionEvent.obtain(0, 0, action, 2f, 2f, 0))
        }
        AppLauncher.settle(10)
        // This returns null when the tap started nothing.
        return shadowOf(article).nextStartedActivity
    }

    @Test
    fun articleLinksOpenTheirArticleInTheAppAndOtherLinksOpenOutside() {
        val article = openArticle()

        // A link to an article on the app's own site must open SingleArticleActivity.
        val inApp = tapLink(article, "https://www.ayrshirelive.co.uk/news/harbour-reopens-101")
        assertEquals(SingleArticleActivity::class.java.name, inApp?.component?.className)

        // A page of the app's site that is no article, and another site: both open outside the article.
        for (url in listOf("https://www.ayrshirelive.co.uk/contact", "https://example.org/page")) {
            val outside = tapLink(article, url)
            // The URL is passed as the assertion message, so a failure names the link that went
            // wrong.
            assertEquals(url, ExternalLinkActivity::class.java.name, outside?.component?.className)
            // The external screen is built from the returned intent to prove that its WebView
            // loads exactly the tapped URL.
            val screen = Robolectric.buildActivity(ExternalLinkActivity::class.java, outside).setup().get()
            assertEquals(url, shadowOf(screen.findViewById<WebView>(AppR.id.external_link_web_view)).lastLoadedUrl)
        }
    }


    /** The texts of the body's rows, each scrolled into view in turn. */
    private fun bodyTexts(list: RecyclerView): List<String> = (0 until list.adapter!!.itemCount).flatMap {
        // The whole list's texts are collected after each scroll, so a row visible at several
        // positions is counted more than once. Callers only test whether a text is present.
        list.scrollToPosition(it)
        AppLauncher.settle(1)
        AppLauncher.texts(list)
    }

    /** The article's body list. */
    private fun bodyList(article: ArticleDetailActivity): RecyclerView =
        AppLauncher.find(article.window.decorView, RecyclerView::class.java)
            .flatMap { pager -> (0 until pager.childCount).flatMap { AppLauncher.find(pager.getChildAt(it), RecyclerView::class.java) } }
            .single { it.adapter is ArticleContentAdapter }

    /** The article's body list, once its paragraph is among its rows. */
    private fun body(article: ArticleDetailActivity): RecyclerView {
        val list = bodyList(article)
        // The list exists before its blocks arrive. Waiting for the paragraph means the body
        // content has been bound.
        AppLauncher.settleUntil { PARAGRAPH in bodyTexts(list) }
        return list
    }

    /** The paragraph's text view, scrolled into view. */
    private fun paragraph(list: RecyclerView): TextView {
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            AppLauncher.settle(1)
            // The method returns the first text view showing exactly the paragraph at the current
            // scroll, which is the view actually on screen.
            AppLauncher.find(list, TextView::class.java).firstOrNull { it.text.toString() == PARAGRAPH }?.let { return it }
        }
        // If no position shows the paragraph, the error message lists the body's texts.
        throw AssertionError("no paragraph in " + bodyTexts(list))
    }

    @Test
    fun eachBlockKindGetsTheHolderThatShowsIt() {
        val article = openArticle()
        val list = body(article)
        val adapter = list.adapter as ArticleContentAdapter
        // Each block sets only its type, table id, video subtype and text, so the holder it gets
        // depends on these alone.
        fun block(type: String, subType: String? = null) =
            ContentBuilder().setContentType(type).setTableId("7").setVideoSubType(subType).setText("x").build()
        val expected = listOf(
            block("text") to "ParagraphViewHolder",
            block("image") to "ShareViewHolder",
            block("gallery") to "ShareLinkViewHolder",
            block("video", "youtubeVideo") to "ArticleClickHolder",
            block("video", "jwVideo") to "TappableViewHolder",
            block("video", "vimeo") to "UnknownContentHolder",
            block("tweet") to "TwitterContentHolder",
            block("instagram") to "ContentTypeViewHolder",
            block("liveEventEntries") to "ContentTypeViewHolder",
            block("embed") to "EmbeddedContentViewHolder",
            block("factbox") to "FactboxContentHolder",
            block("poll") to "UnknownContentHolder",
        )
        for ((content, holder) in expected) {
            // Each load replaces the adapter's content with one block, so row 1 is always the
            // block under test.
            adapter.loadContent(listOf(content))
            // Row 0 is the lead media, row 1 the block.
            assertEquals("LeadMediaViewHolder", adapter.createViewHolder(list, adapter.getItemViewType(0)).javaClass.simpleName)
            val created = adapter.createViewHolder(list, adapter.getItemViewType(1))
            // The message is the block's type and subtype, so a failing case is named; a missing
            // subtype prints as null.
            assertEquals(content.type + "/" + content.videoSubType, holder, created.javaClass.simpleName)
        }
    }

    /** The opened article and the body's row that [holder] holds. */
    private fun block(holder: String): Pair<ArticleDetailActivity, View> {
        val article = openArticle()
        val list = body(article)
        // firstNotNullOf throws NoSuchElementException if no row is held by a holder of that
        // class.
        val row = (0 until list.adapter!!.itemCount).firstNotNullOf {
            list.scrollToPosition(it)
            AppLauncher.settle(1)
            // Holders are matched by their class's simple name, the same names
            // eachBlockKindGetsTheHolderThatShowsIt expects.
            list.findViewHolderForAdapterPosition(it)?.takeIf { found -> found.javaClass.simpleName == holder }
        }
        return article to row.itemView
    }

    /** Taps the body's row that [holder] holds; the activity the tap starts. */
    private fun tapBlock(holder: String, shown: (View) -> Unit = {}): Intent? {
        val (article, row) = block(holder)
        // The callback sees the row before the tap, so a caller can check how the row is shown.
        shown(row)
        row.performClick()
        AppLauncher.settle(5)
        return shadowOf(article).nextStartedActivity
    }

    @Test
    fun aTapOnTheArticlesJwVideoBlockOpensItsPlayer() {
        val started = tapBlock("TappableViewHolder")
        assertEquals(JwPlayerActivity::class.java.name, started?.component?.className)
        // The player must receive the block's video id under the jw_video_id extra.
        assertEquals("jw1", started!!.getStringExtra("jw_video_id"))
    }

    @Test
    fun aTapOnTheArticlesGalleryBlockOpensItsPhotos() {
        // The gallery's cover shows its gallery icon with its tooltip and title, and no share icon.
        val started = tapBlock("ShareLinkViewHolder") { row ->
            assertEquals(View.VISIBLE, row.findViewById<View>(app.resources.ViewIds.ivCoverIcon).visibility)
            // A null tooltip fails here as a mismatch with the expected label.
            assertEquals("Open gallery", row.findViewById<View>(app.resources.ViewIds.ivCoverIcon).tooltipText?.toString())
            assertEquals(View.GONE, row.findViewById<View>(app.resources.ViewIds.ivCoverShareIcon).visibility)
            assertTrue(AppLauncher.texts(row).toString(), "Boats" in AppLauncher.texts(row))
        }
        assertEquals(PhotoGalleryActivity::class.java.name, started?.component?.className)
    }

    @Test
    fun anImageBlocksShareIconSharesTheArticleOnceAndATapOnTheImageOpensNothing() {
        val list = File(content.data, "list/tags/news.json")
        // This inserts an image block before the first gallery block, so the body gains a row held
        // by ShareViewHolder.
        list.writeText(list.readText().replace("{\"type\": \"gallery\"",
            "{\"type\": \"image\", \"caption\": \"The pier\", \"imageCredit\": \"Ed\", \"width\": 640, \"height\": 360, \"url\": \"http://localhost/pier.jpg\"}, {\"type\": \"gallery\""))
        val (article, row) = block("ShareViewHolder")
        // A tap on the image itself must start nothing.
        row.performClick()
        AppLauncher.settle(5)
        assertNull(shadowOf(article).nextStartedActivity)

        val share = row.findViewById<View>(app.resources.ViewIds.ivCoverShareIcon)
        assertEquals(View.VISIBLE, share.visibility)
        share.performClick()
        AppLauncher.settle(5)
        // The share icon starts one chooser, and the null read after it shows it was not started
        // twice.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(article).nextStartedActivity?.action)
        assertNull(shadowOf(article).nextStartedActivity)
    }

    @Test
    fun anImageRowBoundAgainForACreditedImageShowsItsCredit() {
        val list = File(content.data, "list/tags/news.json")
        // An uncredited image goes before the video block and a credited one after the block that
        // ends with b2.jpg, so the two image rows sit far apart.
        list.writeText(list.readText()
            .replace("{\"type\": \"video\"", "{\"type\": \"image\", \"caption\": \"The pier\", \"width\": 640, \"height\": 360, \"url\": \"http://localhost/pier.jpg\"}, {\"type\": \"video\"")
            .replace("b2.jpg\"}]}", "b2.jpg\"}]}, {\"type\": \"image\", \"caption\": \"The slip\", \"imageCredit\": \"Ann\", \"width\": 640, \"height\": 360, \"url\": \"http://localhost/slip.jpg\"}"))
        val body = body(openArticle())
        // No cached rows: the uncredited pier's row, scrolled off, is bound again for the credited slip.
        body.scrollToPosition(0)
        AppLauncher.settle(1)
        body.setItemViewCacheSize(0)
        body.recycledViewPool.clear()
        // Scrolling down to the slip's row makes that row reuse a holder that may have shown the
        // uncredited pier.
        val slip = (0 until body.adapter!!.itemCount).firstNotNullOf {
            body.scrollToPosition(it)
            AppLauncher.settle(1)
            body.findViewHolderForAdapterPosition(it)?.itemView?.takeIf { row -> "The slip" in AppLauncher.texts(row) }
        }
        // The credit must be set when the row is bound again, not carried over from an uncredited
        // image.
        assertTrue(AppLauncher.texts(slip).toString(), "Credit: Ann" in AppLauncher.texts(slip))
    }

    @Test
    fun theTextSizeBarResizesTheParagraphsAndTheSizeIsKept() {
        val article = openArticle()
        val list = body(article)
        fun paragraphSize() = paragraph(list).textSize
        // The paragraph's text size is read in pixels before the change.
        val before = paragraphSize()

        article.findViewById<View>(app.resources.ViewIds.article_detail_bottom_toolbar_text_resize).performClick()
        // The resize tap shows an AlertDialog, which is the latest dialog shown.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val bar = dialog.findViewById<DiscreteSeekBar>(app.resources.ViewIds.text_size_seekbar)!!
        // Sizes 4 below to 4 above the default, which sits at 4.
        assertEquals(8, bar.max)
        // Two steps above the current position must make the text larger.
        bar.progress = bar.progress + 2
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppLauncher.settleUntil { paragraphSize() > before }
        // The extra turns let every row bind again with the new size before the final check.
        AppLauncher.settle(20)

        assertTrue("$before -> ${paragraphSize()}", paragraphSize() > before)
    }

    @Test
    fun theCommentCountRowShowsTheArticlesViafouraCount() {
        val article = openArticle()
        val list = body(article)
        // The count arrives after the body, so the test waits for its text.
        AppLauncher.settleUntil { "3 comments" in bodyTexts(list) }
        val shown = bodyTexts(list)
        assertTrue(shown.toString(), "3 comments" in shown && "View comments" in shown)
        // The count beside its button, not under it.
        val count = (0 until list.adapter!!.itemCount).firstNotNullOf {
            list.scrollToPosition(it)
            AppLauncher.settle(1)
            AppLauncher.find(list, TextView::class.java).firstOrNull { view -> view.text.toString() == "3 comments" }
        }
        // Exactly one Button must sit under the count's parent, which is the row's button.
        val button = AppLauncher.find(count.parent as View, android.widget.Button::class.java).single()
        // The count must end at or left of the button's left edge, which means they sit side by
        // side.
        assertTrue("${count.right} > ${button.left}", count.right <= button.left)
        // At the article's end the row stands above the bottom toolbar.
        list.scrollBy(0, 10_000)
        AppLauncher.settle(5)
        // Index 1 of getLocationOnScreen is each view's top on screen.
        val (row, bar) = listOf<View>(button, article.findViewById(AppR.id.article_detail_bottom_navigation_layout)).map { view ->
            IntArray(2).also { view.getLocationOnScreen(it) }[1]
        }
        // The button's bottom must not pass the top of the bottom navigation.
        assertTrue("$row + ${button.height} > $bar", row + button.height <= bar)
    }

    @Test
    fun theCommentsItemOpensTheArticlesViafouraPage() {
        val article = openArticle()

        article.findViewById<View>(app.resources.ViewIds.article_detail_bottom_toolbar_comments).performClick()
        AppLauncher.settle(10)
        // The comments page is the single CommentsFragment added to the activity.
        val comments = article.supportFragmentManager.fragments.filterIsInstance<CommentsFragment>().single()
        val page = AppLauncher.find(comments.requireView(), WebView::class.java).single()
        // The page must load the article URL with query parameters for the standalone comments
        // section and the container of article 101.
        assertEquals(
            "https://www.ayrshirelive.co.uk/news/harbour-reopens-101?service=standalone&configSection=vf-comments&vf-containerid=ayrshirelive-prod-101",
            shadowOf(page).lastLoadedUrl
        )
    }
}
