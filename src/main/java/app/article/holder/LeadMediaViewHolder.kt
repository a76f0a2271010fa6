/*
 * Binds the lead media row. Construction wraps the item view, which must be a LeadMediaView, in an
 * AuthorTimestampController and a LeadMediaPresenter built from the shared dependencies. Each bind
 * attaches that presenter and the holder's click stream to the view, then passes the article and
 * content to the view.
 */
package app.article.holder

import app.article.di.ArticleDependencies
import com.jaltevio.article.fragment.leadmedia.AuthorTimestampController
import com.jaltevio.article.fragment.leadmedia.LeadMediaPresenter
import com.jaltevio.article.fragment.leadmedia.LeadMediaView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import android.view.View

class LeadMediaViewHolder(itemView: View, articleSingletonEntryPoint: ArticleDependencies) :
    ArticleContentHolder(itemView) {

    private val leadMediaView: LeadMediaPresenter

    init {
        val context = itemView.getContext()
        // The cast to LeadMediaView throws ClassCastException for any other item view type.
        val authorTimestampController = AuthorTimestampController(
            context,
            itemView as LeadMediaView,
            articleSingletonEntryPoint.topicRepository(),
            articleSingletonEntryPoint.timeFormatter(),
            articleSingletonEntryPoint.schedulerProvider()
        )
        leadMediaView = LeadMediaPresenter(
            context,
            itemView,
            authorTimestampController,
            articleSingletonEntryPoint.textSizeProvider(),
            articleSingletonEntryPoint.imageRatioResolver()
        )
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        val itemView = this.itemView as LeadMediaView
        // bindPresenter runs on every bind, before the article and content reach the view.
        itemView.bindPresenter(leadMediaView, clicks)
        itemView.bind(articleUi, content)
    }
}
