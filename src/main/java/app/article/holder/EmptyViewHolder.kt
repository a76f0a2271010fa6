/*
 * Wraps any given view and leaves it untouched on bind, so the slot shows only that view.
 */
package app.article.holder

import android.view.View
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class EmptyViewHolder(view: View) : ArticleContentHolder(view) {

    override fun bind(articleUi: ArticleUi, content: Content) {}
}
