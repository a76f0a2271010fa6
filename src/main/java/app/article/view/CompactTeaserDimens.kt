/*
 * Reads the compact teaser's sizes from resources as pixel dimensions on each call, while
 * isCompact is fixed to false by a private constant. CompactTeaserStyle and LargeTeaserStyle both
 * delegate their size calls to it.
 */
package app.article.view

import android.content.Context
import android.content.res.Resources

import resources.R.dimen as Dimen

internal class CompactTeaserDimens : ArticleDimensions {

    private val enabled: Boolean = false

    override fun getIconSize(context: Context): Int {
        return context.resources.getDimensionPixelSize(Dimen.viewMarginSmall)
    }

    override fun getSpacing(res: Resources): Int {
        return res.getDimensionPixelSize(Dimen.vert_small_teaser_image_height)
    }

    override fun isCompact(): Boolean {
        return enabled
    }

    override fun getTextSize(context: Context): Int {
        return context.resources.getDimensionPixelSize(Dimen.vert_small_teaser_media_icon_size)
    }

}
