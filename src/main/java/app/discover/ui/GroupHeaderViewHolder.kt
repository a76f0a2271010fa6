/*
 * Shows a header row's group name, finding its text view again on every bind rather than keeping a
 * cached reference.
 */
package app.discover.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevio.discover.R.id as DiscoverIds
import app.topics.TopicListItem

// Binds a TopicListItem.TopicHeader model to its group name view
internal class GroupHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(item: TopicListItem.TopicHeader) {
        itemView.findViewById<TextView>(DiscoverIds.discover_group_name).text = item.groupName
    }

}
