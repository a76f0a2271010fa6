/*
 * Turns one ArticleUi into the three-part render model a teaser card draws: a top section for
 * image, flag and media type, a body section for title, lead and tag, and a bottom section for
 * date, comments and bookmarks. DefaultArticleItemMapper fixes the view type, feature toggles,
 * date formatter and crop config at construction, so one instance can serve every article of a
 * list. toItem builds the model through local helper functions that each read the article it was
 * given. They keep no state between calls, so their order does not matter.
 */
package app.article.view

import com.jaltevio.domain.model.ArticleUi

import java.util.Locale

import app.common.TextUtils2.capitalizeWords
import app.image.crop.ImageCropConfig

import teaser3.TeaserAction
import teaser3.TeaserStyle.Companion.getImage
import teaser3.TeaserStyle.Companion.getImageUrl

/**
 * Logo and selection mode arrive per call, so they can differ between articles handled by the same
 * mapper.
 */
interface ArticleItemMapper {
    fun toItem(articleUi: ArticleUi, shouldRenderLogo: Boolean, isSelectionModeEnabled: Boolean)
            : ArticleView.ArticleRenderModel

    /**
     * viewType picks the image variant both for getImageUrl and for the crop ratio lookup;
     * getTeaserDate receives createdAt unchanged and its result is lowercased afterwards.
     */
    class DefaultArticleItemMapper(
        private val viewType: Int,
        private val isCommentingEnabled: Boolean,
        private val isBookmarksEnabled: Boolean,
        private val getTeaserDate: (dateTime: Long) -> String,
        private val imageRatioResolver: ImageCropConfig
    ) : ArticleItemMapper {

        override fun toItem(
            articleUi: ArticleUi,
            shouldRenderLogo: Boolean,
            isSelectionModeEnabled: Boolean
        ): ArticleView.ArticleRenderModel {

            // Lowercases with a fixed UK locale so the result does not depend on the device
            // locale, e.g. a formatter result "2 Hours Ago" becomes "2 hours ago".
            fun getFormattedDate() = getTeaserDate(articleUi.createdAt).lowercase(Locale.UK)

            fun getHeadline() = articleUi.megaPhone

            fun getTitle(): String {
                // Prefers title and falls back to headline only when title is null; an empty title
                // is kept and not replaced.
                val title = articleUi.title ?: articleUi.headline
                // strips spaces and control characters at both ends
                return title.trim { it <= ' ' }
            }

            fun getLead() = articleUi.leadText

            // With no tags the result is id -1 and name "News". Otherwise only the first tag is
            // used, and an empty name becomes "News" while the tag's own id is kept, e.g. (7, "")
            // gives (7, "News"); a non-empty name goes through capitalizeWords.
            fun getTagInfo(): ArticleView.ArticleRenderModel.BodySection.ArticleTag =
                if (articleUi.tags.isEmpty()) {
                    ArticleView.ArticleRenderModel.BodySection.ArticleTag(-1, "News")
                } else {
                    articleUi.tags.first().let {
                        ArticleView.ArticleRenderModel.BodySection.ArticleTag(
                            id = it.id,
                            name =
                            if (it.name.isNotEmpty()) it.name.capitalizeWords() else "News"
                        )
                    }
                }

            // Without a template (null or empty) the URL comes from getImageUrl for the view type.
            // With one, the crop config's image for the view type supplies a ratio that
            // String.format inserts into the template; if no image is found the result is an empty
            // string. The value becomes the top section's imageUrl.
            fun getSubtitle() = when (val message = articleUi.imageUrlTemplate) {
                null, "" -> articleUi.getImageUrl(viewType)
                else -> imageRatioResolver.getImage(viewType)?.let {
                    String.format(message, it.ratio)
                } ?: ""
            }

            fun isHeadlineFlagged(headline: String) = false

            fun isSubheadFlagged(headline: String) = false

            // Yields the image URL of the sole author only when the list holds exactly one author;
            // with none, or with two or more, the result is null.
            fun getAuthorName() = articleUi
                .authors
                .takeIf {
                    it.isNotEmpty() && articleUi.authors.size <= 1
                }?.let {
                    articleUi.authors.first().imageUrl
                }

            // Matching is exact and case-sensitive, so any other value, including "Video" or an
            // empty string, falls through to Share.
            fun String.mapType() =
                when (this) {
                    "video" -> TeaserAction.Refresh
                    "image" -> TeaserAction.Hide
                    "gallery" -> TeaserAction.Open
                    else -> TeaserAction.Share
                }

            // Live articles map to Share whatever their media type, so a live video gives Share,
            // not Refresh.
            fun getContentType(article: ArticleUi) =
                if (article.isLive) TeaserAction.Share
                else article.mediaType.mapType()

            // Branch order matters: a live article shows "LIVE" even when it is also an opinion
            // piece, and the negated first condition equals isLive. Otherwise articleFonts is
            // shown uppercased with the root locale, e.g. "analysis" gives "ANALYSIS".
            fun contentTypeLabel() = when {
                !articleUi.isLive.not() -> "LIVE"
                articleUi.isOpinion -> "Opinion"
                else -> articleUi.articleFonts.uppercase(Locale.ROOT)
            }

            // Inside with, unqualified names such as isLive, articleStyle, hasComments and isRead
            // resolve to articleUi's properties. Comments show only when the feature is on and the
            // article has comments; in every other case commentCount is -1, e.g. feature enabled
            // but hasComments false gives -1.
            return with(articleUi) {
                ArticleView.ArticleRenderModel(
                    ArticleView.ArticleRenderModel.TopSection(
                        imageUrl = getSubtitle(),
                        authorImageUrl = getAuthorName(),
                        flag = contentTypeLabel(),
                        isLiveArticle = isLive,
                        leadMediaType = getContentType(this),
                        isOpinion = isOpinion,
                        isBreaking = isHeadlineFlagged(getTitle()),
                        isExclusive = isSubheadFlagged(getTitle()),
                        shouldRenderLogo = shouldRenderLogo,
                        isSelectionModeEnabled = isSelectionModeEnabled,
                        isSelectedToRemove = false
                    ),
                    ArticleView.ArticleRenderModel.BodySection(
                        headline = getTitle(),
                        leadText = getLead(),
                        tag = getTagInfo(),
                        megaphone = getHeadline(),
                        articleStyle = articleStyle,
                        teaserStyle = extraContentTemplate
                    ),
                    ArticleView.ArticleRenderModel.BottomSection(
                        timestamp = getFormattedDate(),
                        commentsEnabled = isCommentingEnabled && hasComments,
                        commentCount = if (isCommentingEnabled && hasComments) commentCount else -1,
                        bookmarksEnabled = isBookmarksEnabled,
                        bookmarked = isBookmark
                    ),
                    isRead
                )
            }
        }
    }
}
