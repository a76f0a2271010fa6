/*
 * Holds a blank row that only adds space, so bind does nothing.
 */
package app.podcast.ui

import android.view.View
import podcast.list.item.PodcastListItem

class BottomSpacingViewHolder(itemView: View) : PodcastViewHolderBase(itemView) {

    override fun bind(viewModel: PodcastListItem) { }

}
