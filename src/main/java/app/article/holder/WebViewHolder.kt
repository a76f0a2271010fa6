package app.article.holder

import android.text.TextUtils
import android.view.View
import app.article.di2.ArticleDetailView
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
     * Set once a page has loaded; after that bind does nothing, so a rebind never reloads a page
     * already shown.
     */
    private var isFinished = false
    private var currentArticle: ArticleUi? = null

    init {
        // The holder starts in the loading state until the page loads, fails or times out.
        showLoading()
        setupWebView()
        binding.llArticleDetailNoContent.btnWebErrorRefresh.setOnClickListener { retry() }
    }

    private fun stopWebLoad() {
        binding.webViewArticleDetail.stopLoading()
        showError()
    }

    private fun setupWebView() {
        binding.webViewArticleDetail.isHorizontalScrollBarEnabled = false
        binding.webViewArticleDetail.isVerticalScrollBarEnabled = false
        binding.webViewArticleDetail.settings.useWideViewPort = true
        // The activity hosting itemView must be an ArticleDetailView, otherwise this cast throws.
        binding.webViewArticleDetail
            .attachCallbacks(TouchDelegateUtils.findActivity(itemView) as ArticleDetailView, this)
    }

    private fun loadArticleUrl() {
        // Without a connection the error state is shown straight away and no timeout is scheduled.
        if (CacheControlFactory.isNetworkAvailable(binding.webViewArticleDetail.context)) {
            // Scheduled before loading; if onPageLoaded does not arrive within RELOAD_DELAY,
            // loading is stopped and the error state shown.
            scheduleTimeout()
            // Both currentArticle and its webUrl must be non-null here.
            binding.webViewArticleDetail.loadUrl(currentArticle!!.webUrl!!)
        } else {
            showError()
        }
    }

    private fun showLoading() {
        binding.progressBar.visibility = View.VISIBLE
        binding.llArticleDetailNoContent.root.visibility = View.GONE
        binding.webViewArticleDetail.visibility = View.GONE
    }

    private fun showError() {
        binding.llArticleDetailNoContent.root.visibility = View.VISIBLE
        binding.webViewArticleDetail.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
    }

    private fun showContent() {
        binding.webViewArticleDetail.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        binding.llArticleDetailNoContent.root.visibility = View.GONE
    }

    private fun scheduleTimeout() {
        binding.webViewArticleDetail.postCallback({ stopWebLoad() }, RELOAD_DELAY)
    }

    private fun cancelTimeout() {
        binding.webViewArticleDetail.cancelPendingCallback()
    }

    fun retry() {
        // Retry before any bind has nothing to load.
        if (currentArticle == null) return
        loadArticleUrl()
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        if (isFinished) return
        currentArticle = articleUi
        if (TextUtils.isEmpty(articleUi.webUrl)) {
            showError()
        } else {
            loadArticleUrl()
        }
    }

    override fun shouldReload(crashed: Boolean): Boolean {
        return false
    }

    override fun onSameUrl() {
        binding.webViewArticleDetail.scrollTo(0, 0)
    }

    override fun onPageLoaded() {
        isFinished = true
        // Cancelled so the pending timeout cannot replace a loaded page with the error state.
        cancelTimeout()
        showContent()
    }

    override fun onPageError() {
        showError()
    }

    companion object {
        /**
         * 20 seconds, i.e. 20,000 ms.
         */
        private val RELOAD_DELAY = TimeUnit.SECONDS.toMillis(20)
    }
}
