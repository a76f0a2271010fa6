/*
 * Defines what an article presenter drives on screen: render takes a three-part model,
 * showCommentState and setBookmarked update single parts, and the Observable streams emit Unit for
 * each user tap.
 */
package app.article.view

import kotlin.Unit

import io.reactivex.Observable

import teaser3.TeaserAction

interface ArticleView {
    /**
     * Splits the render data into top (image, flag and badges), body (headline, text, tag) and
     * bottom (timestamp, comment and bookmark controls), plus a read flag.
     */
    class ArticleRenderModel(
        val top: TopSection,
        val body: BodySection,
        val bottom: BottomSection,
        val isRead: Boolean
    ) {
        class TopSection(
            val imageUrl: String,
            val authorImageUrl: String?,
            val flag: String,
            val isLiveArticle: Boolean,
            val leadMediaType: TeaserAction,
            val isOpinion: Boolean,
            val isBreaking: Boolean,
            val isExclusive: Boolean,
            val shouldRenderLogo: Boolean,
            val isSelectionModeEnabled: Boolean,
            val isSelectedToRemove: Boolean
        )

        class BodySection(
            val headline: String,
            val leadText: String?,
            val tag: ArticleTag,
            val megaphone: String?,
            val articleStyle: String?,
            val teaserStyle: String?
        ) {
            class ArticleTag(val id: Int, val name: String)
        }

        class BottomSection(
            val timestamp: String,
            val commentsEnabled: Boolean,
            val commentCount: Int,
            val bookmarksEnabled: Boolean,
            val bookmarked: Boolean
        )
    }

    fun render(model: ArticleRenderModel)
    /**
     * Called by ArticlePresenter after each render; commentingAvailable already folds in the
     * feature flag and the article's hasComments.
     */
    fun showCommentState(commentingAvailable: Boolean, commentCount: Int)
    val bookmarkClicks: Observable<Unit>
    val commentsClicks: Observable<Unit>
    val tagClicks: Observable<Unit>
    val selectToRemoveClicks: Observable<Unit>
    fun setBookmarked(bookmarked: Boolean)
}
