/*
 * Builds one teaser card from a TeaserStyle and binds an ArticleRenderModel into it. Construction
 * inflates the expanded or compact layout straight into this frame and wraps that binding in
 * TeaserViews. It then creates the click streams and applies the style once, in init. render
 * rebinds the whole card on each call and reuses showCommentState and setBookmarked, which can
 * also be called alone to update just those parts.
 */
package app.article.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.widget.TextViewCompat

import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.jakewharton.rxbinding3.view.clicks

import databinding.TeaserCardBinding
import databinding.TeaserCardCompactBinding

import io.reactivex.Observable

import teaser3.TeaserExpansion

/**
 * One teaser card, inflated from teaser_card (Expanded: image above the text, with the lead) or
 * teaser_card_compact (Collapsed: image beside the text) and held as TeaserViews. The TeaserStyle
 * gives its colours, text styles, the image height (getSpacing) and the size of the button on the
 * image (getTextSize), which selects the card for removal in selection mode.
 */
class TeaserCardView(
    context: Context,
    attrs: AttributeSet?,
    private val teaserStyle: TeaserStyle
) : FrameLayout(context, attrs), ArticleView {

    /**
     * TeaserViews gets exactly one non-null binding. Inflating with attachToParent true makes the
     * card this frame's first child, which init reads back with getChildAt(0).
     */
    private val views: TeaserViews = LayoutInflater.from(context).let { inflater ->
        if (teaserStyle.orientation == TeaserExpansion.Expanded) {
            TeaserViews(TeaserCardBinding.inflate(inflater, this, true), null)
        } else {
            TeaserViews(null, TeaserCardCompactBinding.inflate(inflater, this, true))
        }
    }

    /**
     * share() gives all subscribers one upstream subscription, so each view gets a single click
     * listener however many subscribers there are.
     */
    override val bookmarkClicks: Observable<Unit> = views.teaserBookmarkButton.clicks().share()
    /**
     * Taps on the comment icon and on the count both emit into the one comments stream.
     */
    override val commentsClicks: Observable<Unit> =
        Observable.merge(views.teaserCommentButton.clicks(), views.teaserCommentsCount.clicks()).share()
    override val tagClicks: Observable<Unit> = views.teaserTag.clicks().share()
    override val selectToRemoveClicks: Observable<Unit> = views.teaserFab.clicks().share()

    init {
        // Match the parent's width and wrap the content's height, unless the parent later replaces
        // these params.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        (getChildAt(0) as MaterialCardView).setCardBackgroundColor(teaserStyle.getBackgroundColor(context))
        views.teaserCover.layoutParams.height = teaserStyle.getSpacing(resources)
        views.teaserFab.layoutParams.width = teaserStyle.getTextSize(context)
        views.teaserFab.layoutParams.height = teaserStyle.getTextSize(context)

        // Text appearances are applied before the colour override below, because an appearance
        // that carries a colour would replace a colour set earlier.
        TextViewCompat.setTextAppearance(views.teaserHeadline, teaserStyle.titleStyle)
        TextViewCompat.setTextAppearance(views.teaserTimestamp, teaserStyle.getStyleRes())
        // A style without a text colour (0) leaves the text appearances' colours.
        val textColor = teaserStyle.getTextColor(context)
        if (textColor != 0) {
            // teaserSummary can be null (render reads it with ?.), and listOfNotNull skips it in
            // that case.
            listOfNotNull(views.teaserHeadline, views.teaserSummary, views.teaserTimestamp, views.teaserCommentsCount)
                .forEach { it.setTextColor(textColor) }
        }
        TextViewCompat.setTextAppearance(views.teaserTag, teaserStyle.styleResId)
        views.teaserTag.isClickable = teaserStyle.isEnabled()
        views.teaserFlag.setTextColor(teaserStyle.getAccentColor(context))
    }

    override fun render(model: ArticleView.ArticleRenderModel) {
        val top = model.top
        val body = model.body
        val bottom = model.bottom

        // For an empty URL, clearing first cancels any load still pending for this recycled view,
        // so an earlier card's image cannot arrive over the background later.
        if (top.imageUrl.isEmpty()) {
            Glide.with(this).clear(views.teaserCover)
            views.teaserCover.setImageDrawable(teaserStyle.getBackground())
        } else {
            Glide.with(this).load(top.imageUrl).placeholder(teaserStyle.getBackground()).into(views.teaserCover)
        }
        views.teaserFlag.text = top.flag
        views.teaserFlag.visibility = if (top.flag.isEmpty()) View.GONE else View.VISIBLE
        views.teaserFab.visibility = if (top.isSelectionModeEnabled) View.VISIBLE else View.GONE
        views.teaserFab.setImageResource(
            if (top.isSelectedToRemove) android.R.drawable.checkbox_on_background
            else android.R.drawable.checkbox_off_background
        )

        // A non-empty megaphone replaces the headline. A null or empty one falls back to the
        // headline.
        views.teaserHeadline.text = body.megaphone?.takeIf { it.isNotEmpty() } ?: body.headline
        views.teaserTag.text = body.tag.name
        views.teaserSummary?.text = body.leadText
        // Without a summary view, both summary lines do nothing. Otherwise a null or empty lead
        // hides the view.
        views.teaserSummary?.visibility = if (body.leadText.isNullOrEmpty()) View.GONE else View.VISIBLE

        views.teaserTimestamp.text = bottom.timestamp
        views.teaserBookmarkButton.visibility = if (bottom.bookmarksEnabled) View.VISIBLE else View.GONE
        setBookmarked(bottom.bookmarked)
        showCommentState(bottom.commentsEnabled, bottom.commentCount)

        // Alpha is set on every render, so a recycled card never keeps an earlier card's value.
        // For example, read gives 0.7 and unread gives 1.
        alpha = if (model.isRead) READ_ALPHA else 1f
    }

    override fun showCommentState(commentingAvailable: Boolean, commentCount: Int) {
        val visibility = if (commentingAvailable) View.VISIBLE else View.GONE
        views.teaserCommentButton.visibility = visibility
        views.teaserCommentsCount.visibility = visibility
        // A count of zero or below shows an empty label. For example, 0 gives "" and 12 gives
        // "12".
        views.teaserCommentsCount.text = if (commentCount > 0) commentCount.toString() else ""
    }

    override fun setBookmarked(bookmarked: Boolean) {
        views.teaserBookmarkButton.isSelected = bookmarked
        views.teaserBookmarkButton.setImageResource(
            if (bookmarked) android.R.drawable.star_big_on else android.R.drawable.star_big_off
        )
    }

    private companion object {
        const val READ_ALPHA = 0.7f
    }
}
