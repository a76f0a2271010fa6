/*
 * Makes the whole row clickable and binds the article and content through an
 * ArticleActionPresenter into the item view, which must be an ArticleView. A click emits
 * ArticleAction.Gallery carrying the clicked view and the presenter on the holder's click stream.
 */
package app.article.holder

import android.view.View
import app.article.di.ArticleDependencies
import app.article.di2.ArticleAction
import article.cover.ArticleView
import article.presenter.ArticleActionPresenter
import article.presenter.ArticlePresenter
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class ShareLinkViewHolder(itemView: View, articleSingletonEntryPoint: ArticleDependencies) :
    ArticleContentHolder(itemView), View.OnClickListener {

    init {
        // The listener is set before presenter is initialized, but no click can be delivered until
        // construction completes.
        itemView.setOnClickListener(this)
    }

    private val presenter: ArticlePresenter = ArticleActionPresenter(
        itemView.context,
        articleSingletonEntryPoint.imageRatioResolver(),
        articleSingletonEntryPoint.analyticsTracker().appLogoRes
    )

    override fun bind(articleUi: ArticleUi, content: Content) {
        presenter.bind(itemView as ArticleView, articleUi, content)
    }

    override fun onClick(v: View) {
        // Passes the presenter itself, so receivers act on whatever it last had bound.
        clicks.onNext(ArticleAction.Gallery(v, presenter))
    }
}
