/*
 * Holder for advert placeholder rows. The ad title is made visible once at creation, and binding
 * does nothing, so the row keeps its inflated layout whatever the item.
 */
package app.ui.teaser

import android.view.View
import io.reactivex.subjects.Subject
import teaser3.ListItem
import teaser3.TeaserClick
import teaserui.R

internal class AdPlaceholderViewHolder(
        view: View
): BaseTeaserViewHolder(view) {


    init {
        itemView.findViewById<View>(R.id.mpu_ad_title).visibility = View.VISIBLE
    }

    override fun bind(
            item: ListItem,
            position: Int,
            payloads: List<Any>,
            clicks: Subject<TeaserClick>
    ) {
        return Unit
    }
}
