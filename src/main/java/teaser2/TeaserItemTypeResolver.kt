/*
 * Narrows TeaserAdapterHelper to its span-size rule. Every constructor argument is passed
 * unchanged to the parent.
 */
package teaser2

import android.graphics.drawable.Drawable
import app.image.crop.ImageCropConfig
import teaser.TeaserAdapterHelper
import teaser.TeaserAdapterHelperDelegate
import teaser3.ListItem

class TeaserItemTypeResolver(
    teaserAdapterHelperDelegate: TeaserAdapterHelperDelegate,
    imageRatioResolver: ImageCropConfig,
    emptyPlaceHolder: Drawable,
    isTapTagEnabled: Boolean
) : TeaserAdapterHelper(teaserAdapterHelperDelegate, imageRatioResolver, emptyPlaceHolder, isTapTagEnabled) {

    /**
     * The teaserItem argument is not read. On tablets isTablet short-circuits, so
     * advertVisibilityCheck is called only on phones, and smallSpanSize results whenever either is
     * true.
     */
    override fun getSpanSize(teaserItem: ListItem): Int =
        if (isTablet || advertVisibilityCheck()) smallSpanSize else defaultSpanSize
}
