/*
 * A frame layout hosting a live-event WebView that switches among three states: progress, page and
 * offline. loadUrl starts a load only with a non-empty url and a network connection, then
 * configures the web view client, whose callbacks report page load, page error, same-url taps and
 * render-process loss back here. errorShown, cleared only by resetFlags, stops a late page-loaded
 * callback from hiding the offline view after an error. When the render process is lost, the web
 * view is recreated in place and either reloaded or left offline for a manual retry.
 */
package com.jaltevio.article.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import article.ArticleWebViewClient
import article.LinkListener
import com.jaltevio.article.R
import com.jaltevio.sharedui.view.LollipopFixedWebView
import app.flavor.FlavorConfig
import article.databinding.ArticleLiveEventContentBinding
import network.NetworkChecker
import timber.log.Timber

class LiveEventView(context: Context, attrs: AttributeSet? = null)
   : ViewComponentFrameLayout(context, attrs), ArticleWebViewClient.Callback {

    companion object ViewFactory {
        private fun createWebView(context: Context): LollipopFixedWebView {
            return (LollipopFixedWebView(context)).apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                id = R.id.webViewLiveEvent
                isFocusable = false
                isFocusableInTouchMode = false
            }
        }
    }

    lateinit var networkChecker: NetworkChecker
    lateinit var flavorConfig: FlavorConfig
    /**
     * One client instance serves every web view, including recreated ones, so its link listener is
     * carried over.
     */
    private var liveEventClient: ArticleWebViewClient = ArticleWebViewClient(flavorConfig)
    /**
     * Set by onPageError and cleared by a successful page load or resetFlags.
     */
    private var loadingFailed: Boolean = false
    private var errorShown: Boolean = false
    /**
     * URL captured when the renderer crashed; the next retry loads it once and then clears it.
     */
    private var crashedUrl: String? = null

    private val binding: ArticleLiveEventContentBinding =
            ArticleLiveEventContentBinding.inflate(
                    LayoutInflater.from(context),
                    this)
    /**
     * Replaced by recreateWebView, so calls must go through this property and not through the
     * binding.
     */
    private var webView: LollipopFixedWebView = binding.liveWebView

    init {
        binding.noContentLayout.retryButton.setOnClickListener { onRetryClicked(it) }
    }

    private fun onRetryClicked(view: View?) {
        // Retry shows progress, then loads the crashed URL if there is one, or else reloads the
        // current page.
        resetFlags()
        showRetryView()
        val url = crashedUrl
        if (url != null) {
            crashedUrl = null
            webView.loadUrl(url)
        } else {
            webView.reload()
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    private fun configureWebView(deepLinkViewListener: LinkListener) {
        webView.isHorizontalScrollBarEnabled = false
        webView.isVerticalScrollBarEnabled = false
        webView.settings.useWideViewPort = true
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = liveEventClient
        webView.webChromeClient = WebChromeClient()
        webView.setOnTouchListener(touchListener)

        // Set WebView Callback and links handler
        liveEventClient.setCallback(this)
        liveEventClient.linkListener = deepLinkViewListener

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26, the renderer gets bound priority, which is waived while the view is not
            // visible.
            webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true)
        }
    }

    private fun showRetryView() {
        with(binding) {
            liveProgressLayout.visibility = View.VISIBLE
            webView.visibility = View.GONE
            noContentLayout.root.visibility = View.GONE
        }
    }

    private fun resetFlags() {
        loadingFailed = false
        errorShown = false
    }

    private fun scrollToTop() {
        webView.scrollTo(0, 0)
    }

    /**
     * A down event enables the client's interception and an up event performs a click; returning
     * false lets the WebView still handle the touch.
     */
    private val touchListener = View.OnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_UP -> v.performClick()
            MotionEvent.ACTION_DOWN -> liveEventClient.enableInterception()
        }
        false
    }

    private fun recreateWebView() {
        // The new view takes the old view's id and child index; the old one is destroyed only
        // after it has been removed.
        val newWebView = createWebView(context)
        newWebView.id = webView.id
        val atPosition = indexOfChild(webView)
        removeView(webView)
        webView.destroy()
        webView = newWebView
        addView(newWebView, atPosition)
    }

    private fun showWebView() {
        with(binding) {
            liveProgressLayout.visibility = View.GONE
            webView.visibility = View.VISIBLE
            noContentLayout.root.visibility = View.GONE
        }
    }

    private fun showOfflineView() {
        with(binding) {
            liveProgressLayout.visibility = View.GONE
            webView.visibility = View.GONE
            noContentLayout.root.visibility = View.VISIBLE
        }
    }

    /**
     * A renderer killed for memory is recreated and reloaded with the same URL and listener; a
     * crashed one is recreated, reconfigured and left offline, and its URL is kept for retry.
     * Returns true in both cases.
     */
    override fun shouldReload(didCrash: Boolean): Boolean {
        if (!didCrash) {
            Timber.w("System killed the WebView rendering process to reclaim memory. Recreating...")
            val url = webView.url
            val linkListener = liveEventClient.linkListener
            recreateWebView()
            loadUrl(url!!, linkListener!!)
        } else {
            Timber.w("The WebView rendering process crashed!")
            crashedUrl = webView.url
            recreateWebView()
            liveEventClient.linkListener?.let { configureWebView(it) }
            onPageError()
        }
        return true
    }

    override fun onSameUrl() {
        webView.requestFocus()
        // Posted so the scroll runs after pending layout.
        webView.post { scrollToTop() }
    }

    override fun onPageLoaded() {
        // After an error, late load callbacks must not hide the offline view. Only resetFlags, run
        // at the start of loadUrl and on retry, clears this.
        if (errorShown) return
        showWebView()
        loadingFailed = false
    }

    override fun onPageError() {
        showOfflineView()
        loadingFailed = true
        errorShown = true
    }

    fun loadUrl(url: String, deepLinkViewListener: LinkListener) {
        // Flags are reset first, so an earlier error cannot block this load's page-loaded
        // callback.
        resetFlags()
        if (!TextUtils.isEmpty(url) && networkChecker.isConnected()) {
            webView.loadUrl(url)
            configureWebView(deepLinkViewListener)
        } else {
            // An empty URL or no connection goes straight to the offline view without touching the
            // web view.
            showOfflineView()
        }
    }
}
