/*
 * Assembles the tablet compact look from CompactTeaserColors for colors, TabletDimens for sizes
 * and the compact flag, and TeaserPlaceholder for the tag style, drawable, tap-tag flag and night
 * mode. Every TeaserStyle member forwards to one helper. orientation defaults to Collapsed.
 * Because isTablet comes before it in the constructor, callers that skip orientation must pass the
 * later arguments by name, as TeaserViewFactory does.
 */
package app.article.view

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.annotation.StyleRes

import resources.R.style as Style

import teaser3.TeaserExpansion

class TabletCompactTeaserStyle(
    isTablet: Boolean,
    override val orientation: TeaserExpansion = TeaserExpansion.Collapsed,
    emptyPlaceHolder: Drawable,
    isTapTagEnabled: Boolean
) : TeaserStyle {

    @StyleRes
    override val titleStyle: Int = Style.Text_H5

    private val colors = CompactTeaserColors()
    /**
     * isCompact reports isTablet, so this style counts as compact only when it was built with
     * isTablet true.
     */
    private val dimens = TabletDimens(isTablet)
    private val placeholderStyle = TeaserPlaceholder(emptyPlaceHolder, isTapTagEnabled)

    override val styleResId: Int
        /**
         * Picks the primary tag style when tap tags are enabled and the plain one otherwise,
         * through TeaserPlaceholder.
         */
        @StyleRes
        get() = placeholderStyle.styleResId


    @ColorInt
    override fun getTextColor(context: Context): Int {
        return colors.getTextColor(context)
    }

    @ColorInt
    override fun getAccentColor(context: Context): Int {
        return colors.getAccentColor(context)
    }


    @StyleRes
    override fun getStyleRes(): Int {
        return colors.getStyleRes()
    }

    @ColorInt
    override fun getBackgroundColor(context: Context): Int {
        return colors.getBackgroundColor(context)
    }

    override fun getIconSize(context: Context): Int {
        return dimens.getIconSize(context)
    }

    override fun getSpacing(res: Resources): Int {
        return dimens.getSpacing(res)
    }

    override fun isCompact(): Boolean {
        return dimens.isCompact()
    }

    override fun getTextSize(context: Context): Int {
        return dimens.getTextSize(context)
    }

    override fun isEnabled(): Boolean {
        return placeholderStyle.isEnabled()
    }

    override fun getBackground(): Drawable {
        return placeholderStyle.getBackground()
    }

    override fun isNightMode(): Boolean {
        return placeholderStyle.isNightMode()
    }

}
