/*
 * Reads tablet teaser sizes from resources as pixel dimensions on each call and returns the
 * constructor's isTablet as its compact flag. TabletTeaserStyle and TabletCompactTeaserStyle both
 * delegate their size calls to it.
 */
package app.article.view

import android.content.Context
import android.content.res.Resources

import resources.R.dimen as Dimen

internal class TabletDimens(
    private val isTablet: Boolean
) : ArticleDimensions {

    override fun getIconSize(context: Context): Int {
        return context.resources.getDimensionPixelSize(Dimen.viewMargin)
    }

    override fun getSpacing(res: Resources): Int {
        return res.getDimensionPixelSize(Dimen.vert_large_teaser_image_height)
    }

    override fun isCompact(): Boolean {
        return isTablet
    }

    override fun getTextSize(context: Context): Int {
        return context.resources.getDimensionPixelSize(Dimen.avatarSizeSmall)
    }

}
