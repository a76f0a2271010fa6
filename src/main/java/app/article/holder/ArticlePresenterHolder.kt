/*
 * Shows an article's comment count by wiring the item view, which must be a CommentsCountView, to
 * a CommentsCountPresenter. The presenter is created once per holder from the remote source and
 * scheduler provider.
 */
package app.article.holder

import android.view.View
import app.article.di.ArticleDependencies
import comments.CommentsCountPresenter
import comments.CommentsCountView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class ArticlePresenterHolder (
    itemView: View,
    articleSingletonEntryPoint: ArticleDependencies
) : ArticleContentHolder(itemView) {

    private val presenter: CommentsCountPresenter = (itemView as CommentsCountView)
        .let {
            val presenter = CommentsCountPresenter(
                itemView = it,
                commentsRepository = articleSingletonEntryPoint.remoteSource(),
                schedulerProvider = articleSingletonEntryPoint.schedulerProvider()
            )
            // View and presenter refer to each other: the view is handed the presenter built for
            // it.
            it.setPresenter(presenter)
            presenter
        }

    override fun bind(articleUi: ArticleUi, content: Content) {
        // Reassigned on each bind, before the view is bound, so the presenter publishes to the
        // holder's current clicks subject.
        presenter.clicksSubject = clicks
        (itemView as CommentsCountView).bindArticle(articleUi)
    }
}
