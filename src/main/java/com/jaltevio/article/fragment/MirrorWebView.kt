/*
 * A WebView that installs an ArticleWebViewClient and a plain WebChromeClient when it is built. It
 * turns on JavaScript and DOM storage only when the network is reported available. It arms the
 * client's interception on every touch-down. It holds at most one delayed main-looper Runnable,
 * and posting a new one cancels the old one. On detach it cancels that Runnable, stops loading,
 * clears the client's listeners and loads about:blank.
 */
package com.jaltevio.article.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import article.ArticleWebViewClient
import article.LinkListener
import app.flavor.FlavorConfig
import javax.inject.Inject
import network.CacheControlFactory

class MirrorWebView(context: Context, attrs: AttributeSet?) : MirrorWebViewHiltBase(context, attrs) {

    @Inject lateinit var flavorConfig: FlavorConfig
    private var client = ArticleWebViewClient(flavorConfig)
    private val handler = Handler(Looper.getMainLooper())
    private var pendingCallback: Runnable? = null

    @SuppressLint("ClickableViewAccessibility")
    private val touchListener = View.OnTouchListener { view, motionEvent ->
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            client.enableInterception()
        }
        // Returning false leaves the touch to the WebView, so scrolling and taps still work.
        false
    }

    init {
        webViewClient = client
        webChromeClient = WebChromeClient()
        configure(CacheControlFactory.isNetworkAvailable(context))
        setOnTouchListener(touchListener)
    }

    fun releaseClient() {
        client.clearListeners()
    }

    fun attachCallbacks(linkListener: LinkListener, callback: ArticleWebViewClient.Callback) {
        client.linkListener = linkListener
        client.setCallback(callback)
    }

    /**
     * Passing null only cancels any pending callback.
     */
    fun postCallback(callback: Runnable?, timeout: Long) {
        cancelPendingCallback()
        pendingCallback = callback
        if (callback != null) {
            handler.postDelayed(callback, timeout)
        }
    }

    fun cancelPendingCallback() {
        if (pendingCallback != null) {
            handler.removeCallbacks(pendingCallback!!)
            pendingCallback = null
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun configure(networkEnabled: Boolean) {
        val settings = settings
        // Also sets the page's navigator.onLine value, so scripts see the same network state.
        setNetworkAvailable(networkEnabled)
        settings.javaScriptEnabled = networkEnabled
        settings.domStorageEnabled = networkEnabled
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelPendingCallback()
        stopLoading()
        releaseClient()
        // Loading a blank page drops the article content once the view leaves the window.
        loadUrl("about:blank")
    }
}
