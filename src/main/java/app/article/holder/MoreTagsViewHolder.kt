/*
 * Binds a more-tags row by feeding the article, layout and click stream to one controller per
 * holder, then giving that controller to the layout.
 */
package app.article.holder

import app.article.tags.MoreTagsController
import app.article.tags.MoreTagsLayout
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class MoreTagsViewHolder(private val moreTagsView: MoreTagsLayout) :
    ArticleContentHolder(moreTagsView) {

    private val controller: MoreTagsController = MoreTagsController()

    override fun bind(articleUi: ArticleUi, content: Content) {
        controller.bind(articleUi, moreTagsView, clicks)
        moreTagsView.setController(controller)
    }
}
