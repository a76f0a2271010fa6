/*
 * On first creation, loads the URL from the intent; after recreation, restores the saved page
 * history instead. The page client shows the progress bar while a page loads and sets the screen
 * title once it finishes. onDestroy releases the WebView.
 */
package com.solrodor.news.ui.externallink

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import com.jaltevio.ayrshirelive.R

/**
 * Shows a link that leaves the app's articles in a WebView under a toolbar titled with the page
 * title. Back steps through the page history before closing the screen.
 */
class ExternalLinkActivity : ExternalLinkBaseActivity() {

    private lateinit var webView: WebView
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_external_link)
        setSupportActionBar(findViewById<Toolbar>(R.id.external_link_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        progress = findViewById(R.id.external_link_progress)
        webView = findViewById(R.id.external_link_web_view)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                progress.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String?) {
                progress.visibility = View.GONE
                title = view.title
            }
        }
        // A missing URL extra falls back to an empty string instead of throwing.
        if (savedInstanceState == null) {
            webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
        } else {
            // Restoring rather than reloading keeps the history that back walks through. It
            // depends on onSaveInstanceState having written that history to the bundle.
            webView.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the WebView's history into the same bundle that onCreate restores from.
        webView.saveState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate closes the screen outright, whereas back first steps
        // through the page history.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Frees the WebView's resources before the activity goes away; the view must not be used
        // after this.
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Key shared by buildIntent, which writes the URL, and onCreate, which reads it.
         */
        private const val EXTRA_URL = "external_link_url"

        /**
         * The context may be the application context; the caller starts the intent from its own
         * activity.
         */
        @JvmStatic
        fun buildIntent(url: String, context: Context): Intent =
            Intent(context, ExternalLinkActivity::class.java).putExtra(EXTRA_URL, url)
    }
}
