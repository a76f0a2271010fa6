/*
 * Binds an article into an ArticleView through a renderer built once per holder, and turns a tap
 * anywhere on the item into a YouTube action pushed onto the clicks stream.
 */
package app.article.holder

import android.view.View
import app.article.di.ArticleDependencies
import app.article.di2.ArticleAction
import app.article.render.ArticleViewRenderer
import article.cover.ArticleView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class ArticleClickHolder(
    itemView: View,
    articleSingletonEntryPoint: ArticleDependencies
) : ArticleContentHolder(itemView), View.OnClickListener {

    private val renderer : ArticleViewRenderer
    init {
        itemView.setOnClickListener(this)
        renderer = ArticleViewRenderer(itemView.context, articleSingletonEntryPoint.imageRatioResolver(), articleSingletonEntryPoint.analyticsTracker().appLogoRes)
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        // Passed again on every bind, so the renderer uses whatever cache the holder has at that
        // moment.
        renderer.adapterContentCache = adapterContentCache
        renderer.bind(itemView as ArticleView, articleUi, content)
    }

    override fun onClick(v: View) {
        // The action carries both the tapped view and this item's renderer.
        clicks.onNext(ArticleAction.YouTube(v, renderer))
    }

}
