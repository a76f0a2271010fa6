/*
 * RecyclerView holder for MpuAdvert items that moves the advert's existing view into this row's
 * CardView. Binding skips the work when that exact view is already the card's last child.
 * Otherwise it empties the card, detaches the ad view from its current parent and adds it here.
 */
package app.ui.teaser

import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import io.reactivex.subjects.Subject
import teaser3.ListItem
import teaser3.ListItem.MpuAdvert
import teaser3.TeaserClick
import teaserui.R

/**
 * This class shows a wrapper RecyclerView item which contains the Ad's body.
 */
internal class AdCardViewHolder(
        view: View
): BaseTeaserViewHolder(view) {

    private val cardView: CardView = itemView.findViewById(R.id.mpu_ad_cardview)

    /**
     * True only when the ad view is non-null and is the card's last child. A different or null
     * view gives false, which leads to re-attachment.
     */
    private fun isAdAlreadyAttached(publisherAdView: View?): Boolean {
        return publisherAdView != null &&
                cardView.childCount > 0 &&
                cardView.getChildAt(cardView.childCount - 1) == publisherAdView
    }

    private fun attachAdView(target: ViewGroup, adView: View) {
        if (target.childCount > 0) {
            target.removeAllViews()
        }

        (adView.parent as ViewGroup?)?.removeView(adView)
        // An Android View can have only one parent, so the removal above detaches it from its old
        // one, possibly another recycled card. Without it, addView would throw.
        target.addView(adView)
    }

    init {
        itemView.findViewById<View>(R.id.mpu_ad_title).visibility = View.VISIBLE
    }

    override fun bind(
            item: ListItem,
            position: Int,
            payloads: List<Any>,
            clicks: Subject<TeaserClick>
    ) {
        // Throws ClassCastException for any other ListItem, so the adapter must route only
        // MpuAdvert items here.
        item as MpuAdvert

        val adView = item.publisherAdView.view

        if (isAdAlreadyAttached(adView)) {
            return
        }

        attachAdView(cardView, adView)
    }
}
