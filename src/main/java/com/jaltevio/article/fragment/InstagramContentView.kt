/*
 * A WebView that shows an Instagram embed. Non-empty html gets an explicit https script scheme,
 * loses a fixed max-width and is wrapped in a minimal document; empty html shows a placeholder
 * string instead. When the html is empty but an id is present, it asks the repository for the
 * embed and loads the result when it arrives. init copies the constructor parameters into the
 * lateinit properties before initialize runs, because requestContent reads them.
 */
package com.jaltevio.article.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebSettings
import com.jaltevio.article.R
import com.jaltevio.sharedui.view.LollipopFixedWebView
import app.article2.TopicArticleKey
import app.repository.ArticleRepository
import app.rx.SchedulerProvider
import timber.log.Timber

class InstagramContentView(context: Context, instagramId: String, instagramHtml: String, key: TopicArticleKey, articleRepository: ArticleRepository, schedulerProvider: SchedulerProvider) : LollipopFixedWebView(context) {

    /**
     * Declared above init, so it is already set when initialize loads the placeholder.
     */
    private val placeholderHtml: String = resources.getString(R.string.instagram_placeholder_html)

    lateinit var articleRepository: ArticleRepository
    lateinit var schedulerProvider: SchedulerProvider

    companion object HtmlWrapper {
        private val TAG = InstagramContentView::class.java.simpleName

        private fun buildDocument(html: String): String {
            var instagramHtml = html
            // Give protocol-relative script sources an explicit scheme
            instagramHtml = instagramHtml.replace("<script async defer src=\"//", "<script async defer src=\"https://")
            // Remove the fixed max-width of the embed
            instagramHtml = instagramHtml.replace("max-width:658px;", "")
            // Wrap html
            return StringBuilder().apply {
                append("<!DOCTYPE html>")
                append("<html><body>")
                append(instagramHtml)
                append("</body></html>")
            }.toString()
        }
    }

    init {
        // Both must be assigned before initialize, since requestContent dereferences them.
        this.articleRepository = articleRepository
        this.schedulerProvider = schedulerProvider
        initialize(key, instagramId, instagramHtml)
    }

    private fun resolveHtml(instagramHtml: String): String {
        // An empty string selects the placeholder; anything else is wrapped by buildDocument.
        return if (instagramHtml.isEmpty()) placeholderHtml else buildDocument(instagramHtml)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initialize(key: TopicArticleKey, instagramId: String, instagramHtml: String) {
        Timber.d("#init: $key, $instagramId")
        id = R.id.instagram_webview
        // Allow JavaScript execution in WebView
        settings.javaScriptEnabled = true
        // Always load from the network, bypassing the cache
        settings.cacheMode = WebSettings.LOAD_NO_CACHE

        // Keeps room for the post while the placeholder or the fetched html is loading.
        minimumHeight = resources.getDimensionPixelSize(R.dimen.instagram_post_min_height)

        // Disable the horizontal scrollbar
        isHorizontalScrollBarEnabled = false
        // Load the given html, or the placeholder html when it is empty
        loadContent(instagramHtml)
        // Attempt to load actual Instagram post html
        if (instagramId.length > 0 && instagramHtml.isEmpty()) {
            // Fetches only when there is an id but no html; the placeholder stays until the fetch
            // succeeds, and a failure is only logged.
            requestContent(key, instagramId)
        }
    }

    private fun loadHtml(html: String) {
        // Relative references in the html resolve against the Instagram base URL.
        super.loadDataWithBaseURL("https://instagram.com", html, "text/html; charset=utf-8", "utf-8", null)
    }

    private fun loadContent(html: String) {
        val contentHtml = resolveHtml(html)
        loadHtml(contentHtml)
    }

    private fun requestContent(key: TopicArticleKey, instagramId: String) {
        Timber.d("#requestInstagramContent")
        // Success reloads through loadContent, so an empty response would show the placeholder
        // again.
        articleRepository.getInstagramEmbed(key, instagramId).compose(schedulerProvider.getSingleTransformer())
                .subscribe({ html: String -> loadContent(html) }) { error: Throwable -> Timber.w(error) }
    }
}
