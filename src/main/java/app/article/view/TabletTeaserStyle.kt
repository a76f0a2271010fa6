/*
 * Assembles the tablet teaser look from LargeTeaserColors for colors, TabletDimens for sizes and
 * the compact flag, and TeaserPlaceholder for the drawable, tap-tag flag and night mode. Each
 * TeaserStyle member forwards to one helper. The tag style is fixed to the opinion tag style
 * whatever the value of isTapTagEnabled, which still drives isEnabled.
 */
package app.article.view

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.annotation.StyleRes

import resources.R.style as Style

import teaser3.TeaserExpansion

class TabletTeaserStyle constructor(
    isTablet: Boolean,
    override val orientation: TeaserExpansion = TeaserExpansion.Collapsed,
    emptyPlaceHolder: Drawable,
    isTapTagEnabled: Boolean
) : TeaserStyle {

    @StyleRes
    override val titleStyle: Int = Style.Text_H5_OnPrimarySurface

    private val colors = LargeTeaserColors()
    /**
     * isCompact follows isTablet, which TeaserViewFactory reads from the is_tablet boolean
     * resource.
     */
    private val dimens = TabletDimens(isTablet)
    private val placeholderStyle = TeaserPlaceholder(emptyPlaceHolder, isTapTagEnabled)


    @StyleRes
    private val tagStyle: Int = Style.Text_Body2_Tag_Opinion

    override val styleResId: Int
        get() = tagStyle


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
