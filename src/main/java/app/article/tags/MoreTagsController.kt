/*
 * Shows all of an article's tags except the first on a MoreTagsView, and sends tag clicks to a
 * subject as ArticleAction.MoreTags. bind either hides the view or fills and shows it.
 * emitTagClick needs a bind that reached its end first.
 */
package app.article.tags

import app.article.di2.ArticleAction
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag
import io.reactivex.subjects.Subject

class MoreTagsController() {

    private lateinit var clicksSubject: Subject<ArticleAction>

    fun bind(
        articleUi: ArticleUi,
        moreTagsView: MoreTagsView,
        clicks: Subject<ArticleAction>
    ) {

        if (articleUi.tags.isNullOrEmpty()) {
            moreTagsView.hide()
            return
        }

        // subList(1, size) drops the first tag. A single tag leaves an empty list, which the next
        // check hides.
        val secondToTags: List<Tag>? = articleUi.tags.let {
            articleUi.tags.subList(1, articleUi.tags.size)
        }

        if (secondToTags.isNullOrEmpty()) {
            moreTagsView.hide()
            return
        }

        moreTagsView.setTags(secondToTags, articleUi.colorway)

        when {
            articleUi.isMoreTagsDividerHidden -> moreTagsView.hideDivider()
            else -> moreTagsView.showDivider()
        }
        moreTagsView.show()

        // The subject is stored only on the shown path. An early return keeps any earlier bind's
        // subject, or leaves the lateinit unset.
        this.clicksSubject = clicks
    }

    fun emitTagClick(tag: Tag) = clicksSubject.onNext(ArticleAction.MoreTags(tag))
}
