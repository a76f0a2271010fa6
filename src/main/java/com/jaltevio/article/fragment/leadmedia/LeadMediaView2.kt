/*
 * Defines what lead media views implement for LeadMediaPresenter. It extends AuthorTimestampView,
 * so one view also receives the byline and timestamp calls. The presenter pairs most show calls
 * with a hide call, and areBadgesEnabled is the only member here with a default.
 */
package com.jaltevio.article.fragment.leadmedia

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import colorway.ColorwayWidgetPainter

interface LeadMediaView2 : AuthorTimestampController.AuthorTimestampView {

    fun showLiveBadge()

    fun showBreakingBadge()

    fun showKicker(kicker: CharSequence, colorwayWidgetPainter: ColorwayWidgetPainter)

    /**
     * Returns a theme attribute for the tag button; it receives the article's painter.
     */
    @AttrRes
    fun getTagButtonStyle(colorwayWidgetPainter: ColorwayWidgetPainter): Int

    fun showDefaultIcon()

    fun showVideoIcon()

    fun showPhotoGalleryIcon()

    fun showTag(
        tag: CharSequence,
        colorwayWidgetPainter: ColorwayWidgetPainter,
        isSingleTag: Boolean
    )

    fun showVideoDuration(duration: Int)

    fun showCaption(caption: CharSequence, textSize: Float)

    fun showLeadImage(leadImageUrl: String?, isRoundedCornersEnabled: Boolean)

    fun hideCaption()

    fun hideLiveBadge()

    fun areBadgesEnabled(): Boolean = false

    fun hideBreakingBadge()

    fun hideLeadImage(leadImageUrl: String?)

    fun hideTagLine()

    fun hideLabel()

    fun hideLeadTag()

    fun applyColorway(colorwayWidgetPainter: ColorwayWidgetPainter)

    fun showCredit(creditContent: String, @ColorInt colourInt: Int)

    fun showBadge(badgeText: String, textSize: Float, badgeType: LeadMediaBadge)
}
