/*
 * Shared base for the list's holders, so the adapter can bind any row through one call.
 */
package app.podcast.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import podcast.list.item.PodcastListItem

abstract class PodcastViewHolderBase(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(viewModel: PodcastListItem)

}
