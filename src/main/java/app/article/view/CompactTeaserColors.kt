/*
 * Supplies the compact teaser's palette: accent and background colors resolved from color
 * resources through the given context on each call, plus a fixed caption text appearance.
 * CompactTeaserStyle and TabletCompactTeaserStyle delegate their color calls to it.
 */
package app.article.view

import android.content.Context

import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat

import resources.R.color as Color
import resources.R.style as Style

internal class CompactTeaserColors : ArticleColors {

    @StyleRes
    private val captionStyle: Int = Style.TextAppearance_Caption

    @ColorInt
    override fun getTextColor(context: Context): Int {
        return 0
    }

    @ColorInt
    override fun getAccentColor(context: Context): Int {
        return ContextCompat.getColor(context, Color.colorPrimaryVariant)
    }


    @StyleRes
    override fun getStyleRes(): Int {
        return captionStyle
    }

    @ColorInt
    override fun getBackgroundColor(context: Context): Int {
        return ContextCompat.getColor(context, Color.colorDivider)
    }

}
