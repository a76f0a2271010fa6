/*
 * Pushes an article to an ArticleView: bindArticle stores it as the current article, renders the
 * mapped item, then reports whether commenting is available along with the comment count.
 */
package app.article.view

import com.jaltevio.domain.model.ArticleUi

import io.reactivex.disposables.Disposable

import app.rx.DelayedSignal as DisposableUtils

class ArticlePresenter(
    private val view: ArticleView,
    private val articleModelMapper: ArticleItemMapper,
    private val isCommentingEnabled: Boolean
) {
    private var subscriptions: Disposable? = null
    private var currentArticle: ArticleUi? = null

    private fun setCommentCount(commentCount: Int) {
        currentArticle?.commentCount = commentCount
        view.showCommentState(isCommentingAvailable(currentArticle), commentCount)
    }

    private fun bindCommentCount(ui: ArticleUi) {
        setCommentCount(ui.commentCount)
    }

    /**
     * Renders the article and refreshes its comment state.
     */
    fun bindArticle(articleUi: ArticleUi, isRead: Boolean, isBookmarked: Boolean) {
        currentArticle = articleUi

        view.render(articleModelMapper.toItem(articleUi, isRead, isBookmarked))
        bindCommentCount(articleUi)
    }

    /**
     * True only when the feature flag is on, an article is bound and it reports comments; a null
     * article gives false.
     */
    fun isCommentingAvailable(articleUi: ArticleUi?): Boolean =
        isCommentingEnabled && articleUi != null && articleUi.hasComments

    fun resumeCommentUpdates() {
        // Re-shows the stored article's comment state only when no active subscription is held;
        // nothing happens before bindArticle.
        if (DisposableUtils.isDisposedOrNull(subscriptions)) {
            currentArticle?.let(::bindCommentCount)
        }
    }

    fun unsubscribe() {
        DisposableUtils.disposeIfActive(subscriptions)
    }
}
