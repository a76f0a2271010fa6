/*
 * Makes the whole row clickable and binds article and content through a LinkAction presenter into
 * the item view, which must be an ArticleView. A click emits ArticleAction.JwVideo carrying the
 * clicked view and the presenter on the holder's click stream.
 */
package app.article.holder

import android.view.View
import app.article.di.ArticleDependencies
import app.article.di2.ArticleAction
import article.cover.ArticleView
import article.presenter.LinkAction
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class TappableViewHolder(itemView: View, articleSingletonEntryPoint: ArticleDependencies) :
    ArticleContentHolder(itemView), View.OnClickListener {

    private val presenter: LinkAction

    init {
        // Built before the click listener is attached, so a click always finds a presenter.
        presenter = LinkAction(
            itemView.getContext(),
            articleSingletonEntryPoint.imageRatioResolver(),
            articleSingletonEntryPoint.analyticsTracker().appLogoRes
        )
        itemView.setOnClickListener(this)
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        presenter.bind(itemView as ArticleView, articleUi, content)
    }

    override fun onClick(view: View) {
        clicks.onNext(ArticleAction.JwVideo(view, presenter))
    }

}
