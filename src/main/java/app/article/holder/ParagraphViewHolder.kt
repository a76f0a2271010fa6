/*
 * Renders a paragraph of text in an item view that must be a ParagraphContentTypeView. The
 * movement method is set once at construction from flavor settings, and each bind passes the
 * content text together with the text size provider.
 */
package app.article.holder

import android.view.View
import app.article.di.ArticleDependencies
import article.TextSizeProvider
import com.jaltevio.article.fragment.paragraph.ParagraphContentTypeView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class ParagraphViewHolder(itemView: View, articleSingletonEntryPoint: ArticleDependencies) :
    ArticleContentHolder(itemView) {

    private val paragraphView: ParagraphContentTypeView
    private val handler: TextSizeProvider

    init {
        paragraphView = itemView as ParagraphContentTypeView
        this.handler = articleSingletonEntryPoint.textSizeProvider()
        // Set once here rather than per bind, so it persists across every rebind of this holder.
        paragraphView.setMovementMethod(articleSingletonEntryPoint.flavorSettings())
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        paragraphView.bindText(content.text, handler)
    }
}
