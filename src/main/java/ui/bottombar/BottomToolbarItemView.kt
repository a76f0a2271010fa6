/*
 * Toolbar item view that inflates its binding into itself, then shows an icon, a label and a
 * background styled by article style. applyArticleStyle sets the icon and has
 * ColorwayWidgetPainter build the background, passing getThemedDrawable as the drawable source.
 */
package ui.bottombar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import app.resources.R
import article.databinding.ArticleBottomToolbarItemBinding
import colorway.ColorwayWidgetPainter
import theming.DrawableUtils

class BottomToolbarItemView : FrameLayout {
    /**
     * Inflated into this view during construction, so binding exists before any public method is
     * called.
     */
    private val binding: ArticleBottomToolbarItemBinding =
        ArticleBottomToolbarItemBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Adapter matching the function reference the painter takes; it delegates to DrawableUtils.
     */
    private fun getThemedDrawable(
        context: Context,
        @DrawableRes drawableRes: Int,
        colorwayTheme: Int,
    ): Drawable {
        return DrawableUtils.getThemedDrawable(context, drawableRes, colorwayTheme)
    }

    fun applyArticleStyle(
        drawable: Drawable,
        articleStyle: String,
    ) {
        binding.icon.setImageDrawable(drawable)
        background =
            ColorwayWidgetPainter(articleStyle)
                .createBackground(
                    context,
                    R.drawable.bottom_toolbar_item_background,
                    ::getThemedDrawable,
                )
    }

    fun setLabel(label: CharSequence) {
        binding.label.text = label
    }
}
