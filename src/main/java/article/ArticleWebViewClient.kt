/*
 * Watches link clicks and page events inside an article WebView and turns them into callbacks.
 * Link clicks go through shouldOverrideUrlLoading. There, repeated clicks are throttled,
 * interception is checked, the URL is normalized through ShareLink, and the result goes to a
 * LinkListener as either resolved or handled. Page start, finish, error and renderer-loss events
 * go to a separate Callback. A shared pageLoaded flag links the two paths: it is cleared when a
 * page starts, and an intercepted click sets it so the next page finish does not report
 * onPageLoaded.
 */
package article

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import android.text.TextUtils
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.resources.R.string as StringRes
import app.flavor.FlavorConfig
import network.AppDomainMatcher
import share.ShareLink
import kotlin.math.abs

class ArticleWebViewClient(private val flavorConfig: FlavorConfig) : WebViewClient() {

    var linkListener: LinkListener? = null

    /**
     * Elapsed-realtime timestamp of the last accepted click, used for the one-second throttle.
     */
    private var lastClickTime = 0L
    /**
     * Stays false until enableInterception is called; while false, no click is intercepted.
     */
    private var interceptEnabled = false
    private var callback: Callback? = null
    private var helper: AppDomainMatcher? = null
    private var pageLoaded = false

    companion object {
        /**
         * Matches an optional sign, digits and an optional decimal part, such as "42", "-3.5" or
         * ".5". It also matches the empty string, which is why handleLink checks for emptiness
         * first.
         */
        private val NUMBER_PATTERN = Regex("[+-]?\\d*(\\.\\d+)?")
    }

    interface Callback {
        fun onSameUrl()
        fun onPageLoaded()
        fun onPageError()
        fun shouldReload(didCrash: Boolean): Boolean
    }

    /**
     * Creates the domain matcher lazily from the application context on first use, then reuses it
     * for later clicks.
     */
    private fun getHelper(context: Context): AppDomainMatcher {
        if (helper == null) {
            helper = AppDomainMatcher(flavorConfig, context.applicationContext)
        }
        return helper!!
    }

    private fun notifyLinkOpened(url: String) {
        if (linkListener != null) {
            linkListener!!.onLinkHandled(url, true)
        }
    }

    private fun handleLink(url: String, newUrl: String) {
        // A resolved URL that is empty or not purely numeric is reported through onLinkHandled
        // with false. Otherwise the listener gets the original and resolved URLs.
        if (TextUtils.isEmpty(newUrl) || !isNumeric(newUrl)) {
            if (linkListener != null) {
                linkListener!!.onLinkHandled(url, false)
            }
        } else if (linkListener != null) {
            linkListener!!.onLinkResolved(url, newUrl)
        }
    }

    private fun shouldSkipUrl(view: WebView, url: String): Boolean {
        val resources = view.context.resources
        val expressDomain = flavorConfig.getMainAppDomain()
        // An empty main domain, or a URL outside that domain, is never skipped.
        if (expressDomain.length == 0 || !url.contains(expressDomain)) {
            return false
        }
        val photos = resources.getString(StringRes.image_gallery_type)
        // Inside the main domain, a URL is skipped unless it contains the image-gallery marker, so
        // gallery links are still intercepted.
        return !url.contains(photos)
    }

    private fun isNumeric(str: String): Boolean {
        return NUMBER_PATTERN.matches(str)
    }

    /**
     * Drops both listeners, after which every click is stopped rather than intercepted.
     */
    fun clearListeners() {
        callback = null
        linkListener = null
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun enableInterception() {
        interceptEnabled = true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        if (callback != null) {
            // Reports onPageLoaded only when no intercepted click has set pageLoaded since the
            // last page start.
            if (!pageLoaded) {
                callback!!.onPageLoaded()
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        pageLoaded = false
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // Host lookup failures are ignored
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) return
        callback?.onPageError()
    }

    @SuppressLint("NewApi")
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError) {
        // Host lookup failures are ignored
        if (error.errorCode == WebViewClient.ERROR_HOST_LOOKUP) return
        // Errors in subframes, such as images or iframes, are ignored; only main-frame failures
        // are reported.
        if (request?.isForMainFrame == false) return
        callback?.onPageError()
    }

    @TargetApi(26)
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail): Boolean {
        // With no callback, this returns true, which tells the WebView the renderer loss was
        // handled.
        return callback?.shouldReload(detail.didCrash()) ?: true
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // With no link listener, loading is stopped and false is returned.
        if (linkListener == null) {
            view.stopLoading()
            return false
        } else {
            // abs keeps the throttle working if lastClickTime is ever ahead of the clock. For
            // example, clicks 400 ms apart return true, consuming the second click without further
            // handling.
            if (abs(SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                return true // Ignore repeated clicks within a second
            }
            lastClickTime = SystemClock.elapsedRealtime()
            // A click is intercepted when interception is enabled and the URL is either outside
            // the main domain or a gallery link.
            val hasClickedOwnLink = interceptEnabled && !shouldSkipUrl(view, url)
            if (hasClickedOwnLink) {
                val context = view.context
                val expressDomain = context.getString(StringRes.express_domain)
                val shareLink = ShareLink(url, expressDomain)
                val newUrlForGate = shareLink.canonicalUrl
                // URLs whose canonical form is not an app host, as well as gallery links, are
                // reported as opened with true.
                if (getHelper(context).isAppHost(newUrlForGate, true)) {
                    val photos = context.getString(StringRes.image_gallery_type)
                    if (url.contains(photos)) {
                        notifyLinkOpened(url)
                    } else {
                        val newUrl = shareLink.canonicalUrl
                        val shareLink2 = ShareLink(view.url!!, expressDomain)
                        val currentUrl = shareLink2.canonicalUrl

                        // Both the clicked URL and the page's current URL are canonicalized before
                        // comparing, so a link back to the same article triggers onSameUrl instead
                        // of navigation.
                        if (currentUrl == newUrl) {
                            callback?.onSameUrl()
                        } else {
                            handleLink(url, newUrl)
                        }
                    }
                } else {
                    notifyLinkOpened(url)
                }
                // Marks the click as handled so the page finish that follows does not fire
                // onPageLoaded.
                pageLoaded = true
            }

            // Returning true stops the WebView from loading the URL itself; false lets it load
            // normally.
            return hasClickedOwnLink
        }
    }
}
