/*
 * Exposes an article theme's style resource, background drawable, night-mode flag and enabled
 * state.
 */
package app.article.view

import android.graphics.drawable.Drawable

import androidx.annotation.StyleRes

interface ArticleTheme {
    @get:StyleRes
    val styleResId: Int

    fun getBackground(): Drawable
    fun isNightMode(): Boolean
    fun isEnabled(): Boolean
}
