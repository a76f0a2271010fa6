/*
 * Holds the placeholder drawable and tap-tag flag used by every teaser style. isEnabled echoes the
 * flag, which also picks the primary or plain tag text appearance, and isNightMode returns true on
 * every call.
 */
package app.article.view

import android.graphics.drawable.Drawable

import resources.R.style as Style

internal class TeaserPlaceholder(
    private val placeholder: Drawable,
    private val tapTagEnabled: Boolean
) : ArticleTheme {

    override fun isEnabled(): Boolean {
        return tapTagEnabled
    }

    override fun getBackground(): Drawable {
        return placeholder
    }

    private val placeholderVisible: Boolean = true

    override fun isNightMode(): Boolean {
        return placeholderVisible
    }

    override val styleResId: Int
        get() = if (isEnabled()) Style.Text_Body2_Tag_Primary else Style.Text_Body2_Tag

}
