/*
 * Contract a list adapter uses to map items to view-type ints, grid span sizes and view holders.
 */
package teaser

import android.view.ViewGroup
import teaser3.ListItem
import app.ui.teaser.BaseTeaserViewHolder

interface TeaserAdapterDelegate {

    fun getTeaserViewType(teaserItem: ListItem): Int

    fun getSpanSize(teaserItem: ListItem): Int

    fun createTeaserViewHolder(parent: ViewGroup, viewType: Int): BaseTeaserViewHolder
}
