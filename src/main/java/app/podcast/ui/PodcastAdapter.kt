/*
 * Backs a RecyclerView list of podcast items, where each PodcastItem gets a card view and each
 * FooterItem gets a blank spacing row. All cards share the one clicksSubject, and getClicks
 * exposes it to observers as a stream they cannot push into. setItems swaps the backing list, and
 * the count, view types and bindings all read from it.
 */
package app.podcast.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import podcast.list.item.PodcastListItem
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import podcast.config.R
import podcast.list.ListItem as PodcastAdapterClick

class PodcastAdapter : RecyclerView.Adapter<PodcastViewHolderBase>() {

    companion object {
        private const val ITEM_VIEW_TYPE_PODCAST = 1
        private const val ITEM_VIEW_TYPE_FOOTER = 2
    }

    /**
     * Starts empty, so getItemCount returns 0 until setItems is called.
     */
    private var items: List<PodcastListItem> = listOf()

    private val clicksSubject: PublishSubject<PodcastAdapterClick> = PublishSubject.create()

    fun setItems(podcastsList: List<PodcastListItem>) {
        this.items = podcastsList
    }

    /**
     * Any view type other than the two returned by getItemViewType throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastViewHolderBase = when (viewType) {
        ITEM_VIEW_TYPE_PODCAST -> {
            val podcastCardView = PodcastCardView(parent.context, clicksSubject)
            PodcastViewHolder(podcastCardView)
        }
        ITEM_VIEW_TYPE_FOOTER -> {
            createSpacingViewHolder(parent)
        }
        else -> throw IllegalArgumentException("Unknown viewType: $viewType")
    }

    private fun createSpacingViewHolder(parent: ViewGroup): BottomSpacingViewHolder =
            BottomSpacingViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.podcast_bottom_spacing_item, parent, false))

    override fun onBindViewHolder(holder: PodcastViewHolderBase, position: Int) {
        // Footer holders are left unbound, since their row only adds space.
        when (holder) {
            is PodcastViewHolder -> holder.bind(items[position])
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Maps the item's subtype to a view type: for example, a FooterItem gives 2. Any other subtype
     * throws.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is PodcastListItem.PodcastItem -> ITEM_VIEW_TYPE_PODCAST
        is PodcastListItem.FooterItem -> ITEM_VIEW_TYPE_FOOTER
        else -> throw IllegalArgumentException("Unknown itemType: ${items[position]}")
    }

    fun getClicks(): Observable<PodcastAdapterClick> = clicksSubject

}
