/*
 * Turns a raw teaser tap into a click event that also carries the tapped article. Each of the four
 * subclasses mirrors one TeaserClick subclass and holds the tapped view, a list position and the
 * article. Factory.create is the only bridge between the two hierarchies.
 */
package teaser3

import android.view.View
import com.jaltevio.domain.model.ArticleUi

sealed class ArticleClick {

    abstract val position: Int
    abstract val view: View
    abstract val articleUi: ArticleUi

    companion object Factory {
        /**
         * The result copies the view from teaserClick but always takes position from the argument,
         * never from teaserClick.position. The when is an expression over a sealed class, so a new
         * TeaserClick subclass will not compile until it gets a branch here.
         */
        fun create(teaserClick: TeaserClick, position: Int, articleUi: ArticleUi): ArticleClick {
            return when (teaserClick) {
                is TeaserClick.Teaser -> {
                    ArticleClick.Teaser(teaserClick.view, position, articleUi)
                }
                is TeaserClick.Comment -> {
                    ArticleClick.Comment(teaserClick.view, position, articleUi)
                }
                is TeaserClick.Bookmark -> {
                    ArticleClick.Bookmark(teaserClick.view, position, articleUi)
                }
                is TeaserClick.Tag -> {
                    ArticleClick.Tag(teaserClick.view, position, articleUi)
                }
            }
        }
    }

    data class Teaser(
        override val view: View,
        override val position: Int,
        override val articleUi: ArticleUi
    ) : ArticleClick()

    data class Comment(
        override val view: View,
        override val position: Int,
        override val articleUi: ArticleUi
    ) : ArticleClick()

    data class Bookmark(
        override val view: View,
        override val position: Int,
        override val articleUi: ArticleUi
    ) : ArticleClick()

    data class Tag(
        override val view: View,
        override val position: Int,
        override val articleUi: ArticleUi
    ) : ArticleClick()
}
