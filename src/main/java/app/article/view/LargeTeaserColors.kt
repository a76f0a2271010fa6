/*
 * Supplies the large teaser's palette: on-dark surface, primary and divider colors resolved
 * through ContextCompat on each call, so nothing is cached, plus a caption appearance for text on
 * the primary surface. LargeTeaserStyle and TabletTeaserStyle delegate to it.
 */
package app.article.view

import android.content.Context

import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat

import resources.R.color as Color
import resources.R.style as Style

internal class LargeTeaserColors : ArticleColors {

    @StyleRes
    private val captionStyle: Int = Style.TextAppearance_Caption_OnPrimarySurfaceSecondary

    @ColorInt
    override fun getTextColor(context: Context): Int {
        return ContextCompat.getColor(context, Color.colorSurfaceDark)
    }

    @ColorInt
    override fun getAccentColor(context: Context): Int {
        return ContextCompat.getColor(context, Color.colorPrimaryOnDark)
    }


    @StyleRes
    override fun getStyleRes(): Int {
        return captionStyle
    }

    @ColorInt
    override fun getBackgroundColor(context: Context): Int {
        return ContextCompat.getColor(context, Color.colorDividerOnDark)
    }

}
