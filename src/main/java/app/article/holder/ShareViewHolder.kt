/*
 * Makes only the share icon clickable and gives it a tooltip from a string resource. A ShareAction
 * wrapping ArticlePresenter.create() binds article and content into the item view, which must be
 * an ArticleView. A click emits ArticleAction.ShareContent with the clicked view and the
 * presenter's articleUi, so bind has to have run first.
 */
package app.article.holder

import android.view.View
import androidx.appcompat.widget.TooltipCompat
import app.article.di.ArticleDependencies
import app.article.di2.ArticleAction
import app.resources.R.string as StringRes
import article.cover.ArticleView
import article.presenter.ArticlePresenter
import article.presenter.ShareAction
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class ShareViewHolder(itemView: View, articleSingletonEntryPoint: ArticleDependencies) :
    ArticleContentHolder(itemView), View.OnClickListener {

    private val presenter: ArticlePresenter


    init {
        // The cast fails for any item view that is not an ArticleView.
        val shareIconView = (itemView as ArticleView).getShareIconView()
        shareIconView.setOnClickListener(this)
        val contentDescription =
            itemView.getResources().getString(StringRes.article_bottom_toolbar_share_tooltip)
        // The tooltip is set once at construction and is not changed by bind.
        TooltipCompat.setTooltipText(shareIconView, contentDescription)
        presenter = ShareAction(
            itemView.getContext(),
            ArticlePresenter.create(),
            articleSingletonEntryPoint.imageRatioResolver(),
            articleSingletonEntryPoint.analyticsTracker().appLogoRes
        )
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        presenter.bind(itemView as ArticleView, articleUi, content)
    }

    override fun onClick(v: View) {
        // presenter.articleUi must be non-null at click time, or this throws NullPointerException.
        clicks.onNext(ArticleAction.ShareContent(v, presenter.articleUi!!))
    }
}
