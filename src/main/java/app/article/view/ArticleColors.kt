/*
 * Supplies an article view's style resource plus accent, background and text colors resolved
 * against a Context.
 */
package app.article.view

import android.content.Context

import androidx.annotation.ColorInt
import androidx.annotation.StyleRes

interface ArticleColors {
    @StyleRes
    fun getStyleRes(): Int

    @ColorInt
    fun getAccentColor(context: Context): Int

    @ColorInt
    fun getBackgroundColor(context: Context): Int

    @ColorInt
    fun getTextColor(context: Context): Int
}
