/*
 * Binds one followed-author row: it sets edit mode, the title, the selection and checkbox state,
 * and keeps the item in the row's tag. It then loads the author image into the icon with Glide,
 * cropped to a circle, showing the author placeholder drawable until the image arrives.
 */
package app.discover.followedauthors

import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import com.bumptech.glide.Glide
import app.followed.adapter.FollowedItemViewHolder
import app.topics.ListItem
import com.jaltevio.discover.R

class FollowedAuthorViewHolder(viewItem: View) : FollowedItemViewHolder(viewItem) {

    /**
     * Looked up on first access and then reused; the !! makes a layout without this id fail at
     * that first access.
     */
    private val followedIcon by lazy {
        itemView.findViewById<ImageView>(R.id.followed_author_icon)!!
    }

    override fun bind(item: ListItem, inEditMode: Boolean) {
        setEditMode(inEditMode)

        itemView.tag = item

        nameView.text = item.title

        setSelected(item.isSelected)
        setCheckVisible(inEditMode)

        val placeHolder = AppCompatResources.getDrawable(
            itemView.context,
            R.drawable.ic_author_placeholder,
        )
        Glide.with(itemView.context)
            .load(item.imageUrl)
            .circleCrop()
            .placeholder(placeHolder)
            .into(followedIcon)
    }
}
