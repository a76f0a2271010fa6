/*
 * Fills a LeadMediaView2 from an ArticleUi and its Content each time bind runs, choosing which
 * icon, tag, badge, kicker, caption, lead image, video duration and credit to show. The tag,
 * kicker, colorway and credit steps share one ColorwayWidgetPainter built from the article's
 * colorway. Byline and timestamp are handed to AuthorTimestampController, and resume and dispose
 * only forward to it.
 */
package com.jaltevio.article.fragment.leadmedia

import android.content.Context
import android.text.TextUtils
import colors.color
import colorway.ColorwayWidgetPainter
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Content
import app.image.crop.ImageCropConfig
import app.article2.ArticleElementType
import resources.R.bool as BoolRes
import app.resources.R.string as StringRes2
import article.TextSizeProvider

class LeadMediaPresenter(
    private val context: Context,
    private val view: LeadMediaView2,
    private val authorTimestampController: AuthorTimestampController,
    private val textSizeProvider: TextSizeProvider,
    private val imageRatioResolver: ImageCropConfig
) {

    /**
     * Reflects the controller's list, so it stays empty until bind runs.
     */
    val authors: List<Author>
        get() = authorTimestampController.authors

    private lateinit var colorwayWidgetPainter: ColorwayWidgetPainter

    fun bind(articleUi: ArticleUi, content: Content) {
        // Must come first: later steps read this lateinit field, and reading it before any bind
        // throws UninitializedPropertyAccessException.
        colorwayWidgetPainter = ColorwayWidgetPainter(articleUi.colorway)

        bindMediaType(articleUi)
        bindTags(articleUi)
        bindBadge(articleUi)
        bindCaption(content)
        authorTimestampController.bind(articleUi)
        bindOpinionFlag(articleUi)
        bindLeadImage(articleUi)
        bindVideoDuration(articleUi, content)
        bindColorway(articleUi)
        bindCredit(content)
    }

    private fun bindColorway(articleUi: ArticleUi) {
        // Without a colorway the lead tag is hidden and applyColorway is not called.
        if (articleUi.hasColorway) {
            view.applyColorway(colorwayWidgetPainter)
        } else {
            view.hideLeadTag()
        }
    }

    private fun bindOpinionFlag(articleUi: ArticleUi) {
        // A live article hides the tag line even when it is also an opinion piece. Opinion uses
        // the localized flag text in place of the article's own kicker. A null or empty kicker
        // falls through to hideLabel.
        when {
            articleUi.isLive -> view.hideTagLine()
            articleUi.isOpinion -> view.showKicker(
                context.getString(StringRes2.article_lead_media_opinion_flag),
                colorwayWidgetPainter
            )
            !TextUtils.isEmpty(articleUi.kicker) -> view.showKicker(
                articleUi.kicker.orEmpty(),
                colorwayWidgetPainter
            )
            else -> view.hideLabel()
        }
    }

    private fun bindVideoDuration(articleUi: ArticleUi, content: Content) {
        // Only the exact lowercase media type "video" with a duration above 1 shows it. In every
        // other case no view call is made, so nothing is hidden here.
        if (articleUi.mediaType == "video" && content.videoDuration > 1) {
            view.showVideoDuration(content.videoDuration)
        }
    }

    private fun bindBadge(articleUi: ArticleUi) {

        // Priority is LIVE, then EXCLUSIVE, then BREAKING. Each also needs areBadgesEnabled(),
        // which defaults to false, so views that don't override it always get NORMAL.
        val badge = when {
            isLive(articleUi) -> LeadMediaBadge.LIVE
            isExclusive(articleUi) -> LeadMediaBadge.EXCLUSIVE
            isBreaking(articleUi) -> LeadMediaBadge.BREAKING
            else -> LeadMediaBadge.NORMAL
        }

        // showBadge gets the headline and the h5 size for every article, NORMAL included.
        // EXCLUSIVE and NORMAL both hide the live and breaking badges; for example, "Exclusive:
        // Talks" with badges enabled gives EXCLUSIVE, so both hide calls run.
        view.showBadge(articleUi.headline, textSizeProvider.h5TextSize, badge)

        if (badge == LeadMediaBadge.LIVE) view.showLiveBadge()
        else view.hideLiveBadge()

        if (badge == LeadMediaBadge.BREAKING) view.showBreakingBadge()
        else view.hideBreakingBadge()
    }

    private fun bindLeadImage(articleUi: ArticleUi) {
        val leadImageUrl = resolveLeadText(articleUi)
        // A null or empty URL still goes to hideLeadImage. Rounded corners need the flavor flag to
        // be on and the article not to be an opinion piece.
        if (TextUtils.isEmpty(leadImageUrl)) view.hideLeadImage(leadImageUrl)
        else {
            val isLeadImageRoundedCornersEnabled =
                context.resources.getBoolean(BoolRes.isLeadImageRoundedCornersEnabledForFlavor) && !articleUi.isOpinion

            view.showLeadImage(leadImageUrl, isLeadImageRoundedCornersEnabled)
        }
    }

    private fun bindMediaType(articleUi: ArticleUi) {
        val mediaType = articleUi.mediaType
        when {
            // Photo gallery is checked before video; any other type gets the default icon.
            ArticleElementType.PHOTO_GALLERY.matchesType(mediaType) -> view.showPhotoGalleryIcon()
            ArticleElementType.VIDEO.matchesType(mediaType) -> view.showVideoIcon()
            else -> view.showDefaultIcon()
        }
    }

    private fun bindCaption(content: Content) {
        val caption = content.caption
        if (caption.isNullOrEmpty()) {
            view.hideCaption()
        } else {
            content.caption?.let { view.showCaption(it, textSizeProvider.subtitle1TextSize) }
        }
    }

    private fun bindCredit(content: Content) {
        // With no image credit nothing is shown or hidden. Otherwise the painter picks the credit
        // color, resolving colors through context.color.
        content.imageCredit?.also { content ->
            val creditColour = colorwayWidgetPainter.getCreditColor(context::color)
            view.showCredit(content, creditColour)
        }
    }

    private fun bindTags(articleUi: ArticleUi) {
        val allTags = articleUi.tags

        // An empty tag list gives the fixed "News" label with isSingleTag false. Otherwise only
        // the first tag's second component is shown, with isSingleTag true however long the list
        // is.
        if (allTags.isEmpty()) view.showTag("News", colorwayWidgetPainter, false)
        else view.showTag(allTags[0].component2(), colorwayWidgetPainter, true)
    }

    private fun resolveLeadText(articleUi: ArticleUi): String? {
        val template = articleUi.imageUrlTemplate
        // A null or empty template falls back to imageUrl, which may itself be null. Otherwise the
        // template is used as a String.format pattern, filled with the crop3x2Wide ratio.
        if (template.isNullOrEmpty()) return articleUi.imageUrl
        // copes with token replacement
        return String.format(
            template,
            imageRatioResolver.crop3x2Wide.ratio
        )
    }

    private fun isBreaking(articleUi: ArticleUi) =
        articleUi.headline.startsWith("breaking: ", ignoreCase = true) && view.areBadgesEnabled()

    private fun isExclusive(articleUi: ArticleUi) =
        articleUi.headline.startsWith("exclusive: ", ignoreCase = true) && view.areBadgesEnabled()

    private fun isLive(articleUi: ArticleUi) = articleUi.isLive && view.areBadgesEnabled()

    fun resume() = authorTimestampController.resumeTimestamp()

    fun dispose() = authorTimestampController.dispose()
}
