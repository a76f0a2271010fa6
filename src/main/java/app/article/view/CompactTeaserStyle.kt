/*
 * Assembles the compact teaser look from three helpers: CompactTeaserColors for colors and the
 * caption style, CompactTeaserDimens for sizes, and TeaserPlaceholder for the tag style,
 * placeholder drawable and tap-tag flag. Each TeaserStyle member forwards to one helper, so
 * changing a helper changes every style that shares it. Only isNightMode has behavior of its own:
 * it reports the isBottomEnabled constructor flag.
 */
package app.article.view

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.annotation.StyleRes

import resources.R.style as Style

import teaser3.TeaserExpansion

class CompactTeaserStyle constructor(
    override val orientation: TeaserExpansion,
    emptyPlaceHolder: Drawable,
    isTapTagEnabled: Boolean,
    private val isBottomEnabled: Boolean = true
) : TeaserStyle {

    @StyleRes
    override val titleStyle: Int = Style.TextAppearance_Subtitle2


    private val colors = CompactTeaserColors()
    private val dimens = CompactTeaserDimens()
    /**
     * The tag style follows isTapTagEnabled through TeaserPlaceholder, whereas the large and
     * tablet styles use a fixed opinion tag style.
     */
    private val placeholderStyle = TeaserPlaceholder(emptyPlaceHolder, isTapTagEnabled)

    override val styleResId: Int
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

    /**
     * This is true unless the caller passes isBottomEnabled = false; TeaserViewFactory never
     * passes it.
     */
    override fun isNightMode(): Boolean {
        return isBottomEnabled
    }

}
