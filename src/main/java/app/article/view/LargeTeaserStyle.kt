/*
 * Assembles the large teaser look from LargeTeaserColors, the compact dimensions it shares with
 * CompactTeaserStyle, and a TeaserPlaceholder for the drawable, tap-tag flag and night-mode value.
 * Every TeaserStyle member forwards to one of these helpers. The tag text appearance is fixed to
 * the opinion tag style, so the placeholder's tap-tag-dependent style is not used here, although
 * isTapTagEnabled still drives isEnabled.
 */
package app.article.view

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.annotation.StyleRes

import resources.R.style as Style

import teaser3.TeaserExpansion

class LargeTeaserStyle(
    override val orientation: TeaserExpansion,
    emptyPlaceHolder: Drawable,
    isTapTagEnabled: Boolean
) : TeaserStyle {

    override val titleStyle: Int = Style.TextAppearance_Subtitle2_OnPrimarySurface

    private val colors = LargeTeaserColors()
    /**
     * Because CompactTeaserDimens is used, isCompact is false and the sizes match the compact
     * teaser.
     */
    private val dimens = CompactTeaserDimens()
    private val placeholderStyle = TeaserPlaceholder(emptyPlaceHolder, isTapTagEnabled)


    @StyleRes
    private val tagStyle: Int = Style.Text_Body2_Tag_Opinion


    /**
     * Ignores isTapTagEnabled: both true and false yield the opinion tag style.
     */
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
