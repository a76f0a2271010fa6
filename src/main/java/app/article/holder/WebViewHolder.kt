/*
 * Loads an article's webUrl into a WebView and shows one of three exclusive states: loading, error
 * or content. Construction shows loading, configures the WebView, attaches callbacks through the
 * hosting activity, which must implement LinkListener, and wires the retry button. bind loads when
 * a network is available and starts a 20 second timeout that stops loading and shows the error
 * state. onPageLoaded marks the holder finished, cancels the timeout and shows the page, after
 * which further binds are ignored.
 */
package app.article.holder

import android.text.TextUtils
import android.view.View
import article.LinkListener as ArticleDetailView
import app.ui.helpers.TouchDelegateUtils
import article.ArticleWebViewClient
import article.databinding.ArticleWebviewDetailBinding
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import java.util.concurrent.TimeUnit
import network.CacheControlFactory

class WebViewHolder(private val binding: ArticleWebviewDetailBinding) :
    ArticleContentHolder(binding.root), ArticleWebViewClient.Callback {

    /**
     * Once true, bind returns early so a loaded page is never reloaded on rebind.
     */
    private var isFinished = false
    private var currentArticle: ArticleUi? = null

    init {
        showLoading()
        setupWebView()
        binding.noContentBinding.retryButton.setOnClickListener { retry() }
    }

    private fun stopWebLoad() {
        binding.webView.stopLoading()
        showError()
    }

    private fun setupWebView() {
        binding.webView.isHorizontalScrollBarEnabled = false
        binding.webView.isVerticalScrollBarEnabled = false
        binding.webView.settings.useWideViewPort = true
        // The found activity must implement LinkListener, or this cast throws during construction.
        binding.webView
            .attachCallbacks(TouchDelegateUtils.findActivity(itemView) as ArticleDetailView, this)
    }

    private fun loadArticleUrl() {
        // When offline the error state shows immediately and no timeout is scheduled.
        if (CacheControlFactory.isNetworkAvailable(binding.webView.context)) {
            scheduleTimeout()
            // Requires currentArticle and its webUrl to be non-null; bind checks for an empty url
            // first, and retry checks for a null article.
            binding.webView.loadUrl(currentArticle!!.webUrl!!)
        } else {
            showError()
        }
    }

    private fun showLoading() {
        binding.progressBar.visibility = View.VISIBLE
        binding.noContentBinding.root.visibility = View.GONE
        binding.webView.visibility = View.GONE
    }

    private fun showError() {
        binding.noContentBinding.root.visibility = View.VISIBLE
        binding.webView.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
    }

    private fun showContent() {
        binding.webView.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        binding.noContentBinding.root.visibility = View.GONE
    }

    private fun scheduleTimeout() {
        // If onPageLoaded does not cancel this within RELOAD_DELAY, stopWebLoad halts loading and
        // shows the error state.
        binding.webView.postCallback({ stopWebLoad() }, RELOAD_DELAY)
    }

    private fun cancelTimeout() {
        binding.webView.cancelPendingCallback()
    }

    fun retry() {
        // A retry before any bind does nothing.
        if (currentArticle == null) return
        loadArticleUrl()
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        if (isFinished) return
        currentArticle = articleUi
        // TextUtils.isEmpty is true for both null and an empty url.
        if (TextUtils.isEmpty(articleUi.webUrl)) {
            showError()
        } else {
            loadArticleUrl()
        }
    }

    override fun shouldReload(crashed: Boolean): Boolean {
        // Always declines a reload, whether or not the renderer crashed.
        return false
    }

    override fun onSameUrl() {
        // Loading the URL already shown just scrolls the page back to the top.
        binding.webView.scrollTo(0, 0)
    }

    override fun onPageLoaded() {
        isFinished = true
        cancelTimeout()
        showContent()
    }

    override fun onPageError() {
        showError()
    }

    companion object {
        /**
         * Twenty seconds, that is 20,000 milliseconds.
         */
        private val RELOAD_DELAY = TimeUnit.SECONDS.toMillis(20)
    }
}
