/*
 * DiffUtil callback for teaser lists. Articles are the same item when their ids match, and
 * unchanged only when every compared field and the adapter's view type match. Other items match by
 * equality, and only placeholder pairs and empty-space pairs count as unchanged.
 */
package app.ui.teaser

import androidx.recyclerview.widget.DiffUtil
import teaser.TeaserAdapterDelegate
import teaser3.ListItem
import teaser3.ListItem.AdvertPlaceholder
import teaser3.ListItem.Article
import teaser3.ListItem.EmptySpace

internal class TeaserDiffCallback(private val adapterDelegate: TeaserAdapterDelegate) :
        DiffUtil.ItemCallback<ListItem>() {

    /**
     * Any difference, such as commentCount 3 versus 4 for the same id, makes DiffUtil dispatch a
     * change and rebind the row.
     */
    private fun hasSameContent(oldArticle: Article, newArticle: Article): Boolean {
        return oldArticle.articleUi.headline == newArticle.articleUi.headline &&
                adapterDelegate.getTeaserViewType(oldArticle) == adapterDelegate.getTeaserViewType(newArticle) &&
                oldArticle.articleUi.commentCount == newArticle.articleUi.commentCount &&
                oldArticle.articleUi.shareCount == newArticle.articleUi.shareCount &&
                oldArticle.shouldRenderLogo == newArticle.shouldRenderLogo &&
                oldArticle.isSelectionModeEnabled == newArticle.isSelectionModeEnabled &&
                oldArticle.articleUi.isBookmark == newArticle.articleUi.isBookmark

    }

    /**
     * Any other pair, such as two MpuAdvert items, returns false, so those rows are rebound on
     * every diff.
     */
    private fun isSameItemType(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem is AdvertPlaceholder && newItem is AdvertPlaceholder ||
                oldItem is EmptySpace && newItem is EmptySpace
    }

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        if (oldItem is Article && newItem is Article) {
            return hasSameContent(oldItem, newItem)
        }

        return isSameItemType(oldItem, newItem)
    }

    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        // Two articles match by id; any other pair is compared as a whole
        var old: Any? = oldItem
        var new: Any? = newItem

        if (oldItem is Article && newItem is Article) {
            old = oldItem.articleUi.id
            new = newItem.articleUi.id
        }

        return old == new
    }
}
