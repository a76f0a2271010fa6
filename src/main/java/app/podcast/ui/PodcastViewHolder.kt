/*
 * Binds a podcast card to an item by casting; any item that is not a PodcastItem throws
 * ClassCastException.
 */
package app.podcast.ui

import podcast.list.item.PodcastListItem

class PodcastViewHolder(itemView: PodcastCardView) : PodcastViewHolderBase(itemView) {

    override fun bind(viewModel: PodcastListItem) {
        (itemView as PodcastCardView).bind(viewModel as PodcastListItem.PodcastItem)
    }

}
