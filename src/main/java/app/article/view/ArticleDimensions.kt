/*
 * Supplies an article view's compact flag and its icon size, spacing and text size.
 */
package app.article.view

import android.content.Context
import android.content.res.Resources

interface ArticleDimensions {
    fun isCompact(): Boolean

    fun getIconSize(context: Context): Int

    fun getSpacing(resources: Resources): Int

    fun getTextSize(context: Context): Int
}
