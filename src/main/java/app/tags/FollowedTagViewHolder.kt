/*
 * Binds a followed-tag row: it shows the item's name and selection, keeps the item as the view
 * tag, and ties edit mode and check visibility to one flag.
 */
package app.tags

import android.view.View
import app.followed.adapter.FollowedItemViewHolder
import app.topics.ListItem

class FollowedTagViewHolder(
    viewItem: View
) : FollowedItemViewHolder(
    viewItem = viewItem
) {
    override fun bind(item: ListItem, inEditMode: Boolean) {
        setEditMode(inEditMode)
        itemView.tag = item
        nameView.text = item.name
        setSelected(item.isSelected)
        setCheckVisible(inEditMode)
    }
}
