package app.article.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.Observable

import teaser3.TeaserExpansion

/**
 * One teaser card: image, tag, headline, lead text, then a row with the timestamp, the comment
 * count and button, and the bookmark button. The TeaserStyle gives its colours, sizes and text
 * styles; an Expanded style stacks the image above the text, a Collapsed one puts it beside it.
 */
class TeaserCardView(
    context: Context,
    attrs: AttributeSet?,
    private val teaserStyle: TeaserStyle
) : MaterialCardView(context, attrs), ArticleView {

    private val spacing = teaserStyle.getSpacing(resources)
    private val iconSize = teaserStyle.getIconSize(context)

    private val coverView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        adjustViewBounds = true
    }
    private val flagView = TextView(context)
    private val tagView = TextView(context)
    private val headlineView = TextView(context)
    private val leadView = TextView(context)
    private val timestampView = TextView(context)
    private val commentsCountView = TextView(context)
    private val commentButton = ImageView(context).apply {
        setImageResource(android.R.drawable.sym_action_chat)
    }
    private val bookmarkButton = ImageView(context)
    private val selectButton = ImageView(context).apply {
        setImageResource(android.R.drawable.checkbox_off_background)
        visibility = View.GONE
    }

    override val bookmarkClicks: Observable<Unit> = bookmarkButton.clicks().share()
    override val commentsClicks: Observable<Unit> =
        Observable.merge(commentButton.clicks(), commentsCountView.clicks()).share()
    override val tagClicks: Observable<Unit> = tagView.clicks().share()
    override val selectToRemoveClicks: Observable<Unit> = selectButton.clicks().share()

    init {
        setCardBackgroundColor(teaserStyle.getBackgroundColor(context))
        val textColor = teaserStyle.getTextColor(context)

        TextViewCompat.setTextAppearance(headlineView, teaserStyle.titleStyle)
        headlineView.setTextColor(textColor)
        headlineView.setTextSize(TypedValue.COMPLEX_UNIT_PX, teaserStyle.getTextSize(context).toFloat())
        leadView.setTextColor(textColor)
        TextViewCompat.setTextAppearance(tagView, teaserStyle.styleResId)
        tagView.isClickable = teaserStyle.isEnabled()
        flagView.setTextColor(teaserStyle.getAccentColor(context))
        timestampView.setTextColor(textColor)
        commentsCountView.setTextColor(textColor)

        val bottomRow = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(timestampView, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(commentButton, LinearLayout.LayoutParams(iconSize, iconSize))
            addView(commentsCountView)
            addView(bookmarkButton, LinearLayout.LayoutParams(iconSize, iconSize))
            addView(selectButton, LinearLayout.LayoutParams(iconSize, iconSize))
        }
        val textColumn = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(spacing, spacing, spacing, spacing)
            addView(flagView)
            addView(tagView)
            addView(headlineView)
            if (!teaserStyle.isCompact()) addView(leadView)
            addView(bottomRow)
        }
        val content = LinearLayout(context)
        if (teaserStyle.orientation == TeaserExpansion.Expanded) {
            content.orientation = LinearLayout.VERTICAL
            content.addView(coverView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            content.addView(textColumn, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        } else {
            content.orientation = LinearLayout.HORIZONTAL
            content.addView(textColumn, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 2f))
            content.addView(coverView, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    override fun render(model: ArticleView.ArticleRenderModel) {
        val top = model.top
        val body = model.body
        val bottom = model.bottom

        if (top.imageUrl.isEmpty()) {
            coverView.setImageDrawable(teaserStyle.getBackground())
        } else {
            Glide.with(this).load(top.imageUrl).placeholder(teaserStyle.getBackground()).into(coverView)
        }
        flagView.text = top.flag
        flagView.visibility = if (top.flag.isEmpty()) View.GONE else View.VISIBLE
        selectButton.visibility = if (top.isSelectionModeEnabled) View.VISIBLE else View.GONE
        selectButton.setImageResource(
            if (top.isSelectedToRemove) android.R.drawable.checkbox_on_background
            else android.R.drawable.checkbox_off_background
        )

        headlineView.text = body.megaphone?.takeIf { it.isNotEmpty() } ?: body.headline
        tagView.text = body.tag.name
        leadView.text = body.leadText
        leadView.visibility = if (body.leadText.isNullOrEmpty()) View.GONE else View.VISIBLE

        timestampView.text = bottom.timestamp
        bookmarkButton.visibility = if (bottom.bookmarksEnabled) View.VISIBLE else View.GONE
        setBookmarked(bottom.bookmarked)
        showCommentState(bottom.commentsEnabled, bottom.commentCount)

        alpha = if (model.isRead) READ_ALPHA else 1f
    }

    override fun showCommentState(commentingAvailable: Boolean, commentCount: Int) {
        val visibility = if (commentingAvailable) View.VISIBLE else View.GONE
        commentButton.visibility = visibility
        commentsCountView.visibility = visibility
        commentsCountView.text = if (commentCount > 0) commentCount.toString() else ""
    }

    override fun setBookmarked(bookmarked: Boolean) {
        bookmarkButton.isSelected = bookmarked
        bookmarkButton.setImageResource(
            if (bookmarked) android.R.drawable.star_big_on else android.R.drawable.star_big_off
        )
    }

    private companion object {
        const val READ_ALPHA = 0.7f
    }
}
