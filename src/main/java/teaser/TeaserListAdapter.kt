/*
 * RecyclerView ListAdapter for teaser lists. It diffs items with TeaserDiffCallback, takes view
 * types and article holders from the delegate, and builds the advert and spacing holders itself.
 * Binding hands each holder its item, position, payloads and the one shared clicks subject, so
 * every click event goes to the same Subject. It also converts between an item's index among
 * articles only and its position in the full list, which includes adverts and spacers.
 */
package teaser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import io.reactivex.subjects.Subject
import teaser3.ListItem
import teaser3.TeaserClick
import teaser3.TeaserStyle
import teaser3.TeaserStyle.ADVERT_PLACEHOLDER
import teaser3.TeaserStyle.EMPTY_SPACE
import teaser3.TeaserStyle.MPU_ADVERT
import ui.R
import app.ui.teaser.AdCardViewHolder
import app.ui.teaser.AdPlaceholderViewHolder
import app.ui.teaser.BaseTeaserViewHolder
import app.ui.teaser.EmptyViewHolder
import app.ui.teaser.TeaserDiffCallback

class TeaserListAdapter(
    private val teaserAdapterDelegate: TeaserAdapterDelegate,
    private val clicksSubject: Subject<TeaserClick>
) : ListAdapter<ListItem, BaseTeaserViewHolder>(
    TeaserDiffCallback(teaserAdapterDelegate)
), TeaserAdapterDelegate by teaserAdapterDelegate {

    private fun inflateMpuAdvert(parent: ViewGroup) =
        LayoutInflater.from(parent.context).inflate(R.layout.mpu_advert_container, parent, false)
            .apply {
                findViewById<View>(R.id.mpu_ad_cardview).apply {
                    layoutParams.width = resources.getDimensionPixelSize(R.dimen.mpu_advert_width)
                    layoutParams.height = resources.getDimensionPixelSize(R.dimen.mpu_advert_height)
                }
            }

    private fun createSpacingViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ) =
        inflater.inflate(R.layout.topic_bottom_spacing_item, parent, false)
            .let { EmptyViewHolder(it) }

    fun getTeaserItem(position: Int): ListItem = getItem(position)

    fun isValidPosition(pos: Int) = 0 <= pos && pos < itemCount

    /**
     * Adds one for each non-article item until the (originalPosition + 1)th article is seen; for
     * example, [Article, Mpu, Article] with originalPosition 1 gives 2. If there are fewer
     * articles than that, every non-article is counted.
     */
    fun toAdapterPosition(originalPosition: Int): Int {
        val teasers = currentList
        var articleCount = 0
        var adapterPosition = originalPosition
        for (item in teasers) {
            if (item !is ListItem.Article) {
                adapterPosition += 1
            } else {
                articleCount += 1
            }

            if (articleCount == originalPosition + 1) {
                break
            }
        }
        return adapterPosition
    }

    /**
     * Inverse walk: subtracts one for each non-article at or before adapterPosition, so [Article,
     * Mpu, Article] at 2 gives 1. A non-article position maps to the index of the article before
     * it, or -1 if there is none. adapterPosition must be below the list size or indexing throws.
     */
    fun toOriginalPosition(adapterPosition: Int): Int {
        val teasers = currentList
        var originalPosition = adapterPosition
        for (i in 0..adapterPosition) {
            if (teasers[i] !is ListItem.Article) {
                originalPosition -= 1
            }
        }
        return originalPosition
    }

    override fun getItemViewType(position: Int) = getTeaserViewType(getTeaserItem(position))

    /**
     * Advert placeholders reuse the MPU layout, and every other type goes to the delegate, which
     * throws for any type it does not build.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseTeaserViewHolder =
        when (TeaserStyle.styleAt(viewType)) {
            MPU_ADVERT -> AdCardViewHolder(inflateMpuAdvert(parent))
            ADVERT_PLACEHOLDER -> AdPlaceholderViewHolder(inflateMpuAdvert(parent))
            EMPTY_SPACE -> createSpacingViewHolder(LayoutInflater.from(parent.context), parent)
            else -> createTeaserViewHolder(parent, viewType)
        }

    /**
     * Forwards an empty payload list, so every bind goes through the one payload-aware path.
     */
    override fun onBindViewHolder(holder: BaseTeaserViewHolder, position: Int) =
        onBindViewHolder(holder, position, emptyList())

    override fun onBindViewHolder(
        holder: BaseTeaserViewHolder, position: Int, payloads: List<Any>
    ) = holder.bind(
        getTeaserItem(position), position, payloads, clicksSubject
    )
}
