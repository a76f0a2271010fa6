/*
 * Renders overflowing text content by passing it, together with a text size provider, to the item
 * view, which must be an OverFlowingContentView.
 */
package app.article.holder

import android.view.View
import app.article.di.ArticleDependencies
import app.article.text.OverFlowingContentView
import com.jaltevio.article.fragment.adapter.content.OverFlowingContent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class OverflowingContentHolder(
    itemView: View,
    articleSingletonEntryPoint: ArticleDependencies
) : ArticleContentHolder(itemView) {

    private val entryPoint: ArticleDependencies = articleSingletonEntryPoint
    private val contentView: OverFlowingContentView = (itemView as OverFlowingContentView)

    override fun bind(articleUi: ArticleUi, content: Content) {
        // Throws ClassCastException if the holder is bound with any content other than
        // OverFlowingContent.
        val overFlowingContent = content as OverFlowingContent
        // The text size provider is fetched from the dependencies on every bind rather than
        // stored.
        contentView.bind(overFlowingContent, entryPoint.textSizeProvider())
    }
}
