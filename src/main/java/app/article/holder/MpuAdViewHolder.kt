/*
 * Shows an MPU ad inside a CardView. bind takes a ready AdViewHandle from the adapter's cache
 * under version 3 and moves its view into the card, unless the view is already the card's last
 * child. Title visibility is fixed once at construction from showTitle.
 */
package app.article.holder

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.cardview.widget.CardView
import app.ads2.AdViewHandle
import app.resources.ViewIds
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class MpuAdViewHolder(itemView: View, showTitle: Boolean) : ArticleContentHolder(itemView) {

    /**
     * The layout must contain the card view id, or construction fails.
     */
    private val cardView: CardView = itemView.findViewById<CardView>(ViewIds.mpu_ad_cardview)!!

    init {
        itemView.findViewById<View>(ViewIds.mpu_ad_title).visibility =
            if (showTitle) View.VISIBLE else View.GONE
    }

    private fun createAdView(content: Content): View {
        // The handle must already be cached under version 3 for this content; a miss throws
        // NullPointerException.
        val adHandle: AdViewHandle = (adapterContentCache.getCached(
            3,
            content
        ) as AdViewHandle?)!!
        return adHandle.view
    }

    private fun isLastChild(publisherAdView: View?): Boolean {
        if (publisherAdView == null) return false
        val childCount = cardView.childCount
        // Only the last child is compared, by identity; an empty card gives false.
        return childCount > 0 && cardView.getChildAt(childCount - 1) === publisherAdView
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        val view = createAdView(content)
        if (isLastChild(view)) return  // this view (mpu ad) is already last view
        attachView(cardView, view)
    }

    companion object {
        private fun attachView(adContainer: ViewGroup, publisherAdView: View) {
            // The card is emptied so it holds only the ad view added below.
            if (adContainer.childCount > 0) {
                adContainer.removeAllViews()
            }
            val publisherAdParent: ViewParent? = publisherAdView.parent
            // A null parent also passes this check, and the safe call then skips removal; a
            // non-null parent is detached because a view can have only one parent.
            if (publisherAdParent is ViewGroup?) {
                val parentAdGroup: ViewGroup? = publisherAdParent
                parentAdGroup?.removeView(publisherAdView)
            }
            adContainer.addView(publisherAdView)
        }
    }
}
