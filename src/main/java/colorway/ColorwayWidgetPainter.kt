package colorway

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import app.resources.R

/**
 * Paints article widgets in the article's colourway, named by the article's style ("opinion",
 * "live", ...). A null or unknown name is the app's default colourway.
 */
class ColorwayWidgetPainter(colorway: String?) {

    private val colorway: Colorway = Colorway.of(colorway)

    /**
     * The theme overlay that sets the colourway's colours.
     */
    @get:StyleRes
    val colorwayTheme: Int
        get() = colorway.themeRes

    /**
     * A background drawable themed in the colourway by the given themer
     * (context, drawable, colourway theme).
     */
    fun createBackground(
        context: Context,
        @DrawableRes drawableRes: Int,
        themer: (Context, Int, Int) -> Drawable,
    ): Drawable = themer(context, drawableRes, colorwayTheme)

    /**
     * The colour of image credits, read through the given colour-resource resolver.
     */
    @ColorInt
    fun getCreditColor(colorOf: (Int) -> Int): Int = colorOf(colorway.colorRes)

    /**
     * The colour of highlighted authors, read through the given theme-attribute resolver.
     */
    @ColorInt
    fun getAuthorColor(attrColorOf: (Int) -> Int): Int = attrColorOf(colorway.attrRes)

    private enum class Colorway(
        val styleName: String?,
        @StyleRes val themeRes: Int,
        @ColorRes val colorRes: Int,
        @AttrRes val attrRes: Int,
    ) {
        DEFAULT(null, R.style.ThemeOverlay_Colorway_Default, R.color.colorPrimary, R.attr.colorway),
        OPINION("opinion", R.style.ThemeOverlay_Colorway_Opinion, R.color.colorOpinion, R.attr.colorOpinion),
        LIVE("live", R.style.ThemeOverlay_Colorway_Live, R.color.colorLiveBreaking, R.attr.colorLiveBreaking);

        companion object {
            fun of(name: String?): Colorway =
                values().firstOrNull { it.styleName != null && it.styleName.equals(name?.trim(), ignoreCase = true) }
                    ?: DEFAULT
        }
    }
}
