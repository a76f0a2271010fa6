/*
 * Raw tap on a teaser in four kinds, each with the tapped view and its position.
 * ArticleClick.Factory.create turns each kind into its ArticleClick counterpart.
 */
package teaser3

import android.view.View

sealed class TeaserClick {

    abstract val position: Int
    abstract val view: View

    data class Teaser(
        override val view: View,
        override val position: Int
    ) : TeaserClick()

    data class Comment(
        override val view: View,
        override val position: Int
    ) : TeaserClick()

    data class Bookmark(
        override val view: View,
        override val position: Int
    ) : TeaserClick()

    data class Tag(
        override val view: View,
        override val position: Int
    ) : TeaserClick()
}
