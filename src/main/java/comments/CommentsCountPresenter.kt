/*
 * Loads and shows the comment count for one article, and turns button taps into OpenComments
 * actions. bind records the article's id and url, then starts a fetch through CommentCountSource
 * on the provider's schedulers. Each new load first disposes the previous one, so only the latest
 * result reaches the view. The view drives the lifecycle by calling dispose on detach and
 * refreshIfNeeded on attach.
 */
package comments

import app.article.di2.ArticleAction
import app.rx.DelayedSignal as RxUtils
import app.rx.SchedulerProvider
import com.jaltevio.domain.model.ArticleUi
import comment.counts.CommentCountSource
import io.reactivex.ObservableTransformer
import logging.Logger

class CommentsCountPresenter(
    private val itemView: CommentsCountView,
    private val commentsRepository: CommentCountSource,
    private val schedulerProvider: SchedulerProvider
) {

    private var disposable: io.reactivex.disposables.Disposable? = null
    var clicksSubject: io.reactivex.subjects.Subject<ArticleAction>? = null

    private var articleId: String? = null
    private var articleLink: String? = null

    init {
        // Shows a zero count and the comment label before any fetch, so the view must already be
        // fully built when this presenter is created.
        updateCount(0)
    }

    private fun <T> schedulerTransformer(): ObservableTransformer<T, T> {
        return schedulerProvider.getObservableTransformer()
    }

    private fun loadComments(articleId: String, articleUrl: String) {
        RxUtils.disposeIfActive(disposable)

        disposable = commentsRepository
            .fetchCommentCount(articleId, articleUrl)
            .compose(schedulerTransformer())
            .subscribe({ count -> updateCount(count) }, { e -> Logger.error(e) })
    }

    fun bind(articleUi: ArticleUi) {
        articleId = articleUi.id
        articleLink = articleUi.url

        loadComments(articleId.orEmpty(), articleLink.orEmpty())
    }

    // Reloads the count when the view comes back and the previous load was disposed
    fun refreshIfNeeded() {
        // Only bind sets articleId, so nothing reloads before the first bind.
        if (RxUtils.isDisposedOrNull(disposable) && articleId != null) {
            loadComments(articleId!!, articleLink.orEmpty())
        }
    }

    fun onCommentsClicked() {
        // Emits nothing until bind has run and a clicks subject has been set.
        articleId?.let {
            clicksSubject?.onNext(ArticleAction.OpenComments(itemView, it))
        }
    }

    fun dispose() {
        RxUtils.disposeIfActive(disposable)
    }

    fun setClicksSubject(clicksSubject: io.reactivex.subjects.PublishSubject<ArticleAction>) {
        this.clicksSubject = clicksSubject
    }

    private fun updateCount(commentsCount: Int) {
        itemView.setCommentCount(commentsCount)

        if (commentsCount == 0) itemView.showCommentLabel() else itemView.showViewLabel()
    }
}
