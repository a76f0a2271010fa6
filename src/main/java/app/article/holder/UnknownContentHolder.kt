/*
 * Fallback holder for content with no matching type; bind does nothing, so the row shows only the
 * view it was given.
 */
package app.article.holder

import android.view.View
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

internal class UnknownContentHolder(v: View?) : ArticleContentHolder(v) {
    companion object {
        private val TAG2 = UnknownContentHolder::class.java.simpleName
    }

    override fun bind(ui: ArticleUi, cnt: Content) {
    }
}
