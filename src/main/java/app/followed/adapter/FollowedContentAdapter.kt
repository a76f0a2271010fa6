/*
 * Shows followed authors, tags and a spacing row in a RecyclerView, and forwards every row's click
 * events into one shared subject. setItems replaces the whole list and the edit-mode flag, then
 * each visible row is rebound with that flag. Author and tag holders subscribe to their own click
 * stream once, when created. Those subscriptions are collected so that clear() can dispose them
 * together.
 */
package app.followed.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.discover.followedauthors.FollowedAuthorViewHolder
import app.tags.FollowedTagViewHolder
import app.topics.ListItem
import app.ui.util.ViewUtils
import com.jaltevio.discover.R.layout as DiscoverLayouts
import com.jaltevio.discover.followed_content.FollowedClick
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.Subject

class FollowedContentAdapter(private val isTablet: Boolean,
                             private val clickEvents: Subject<FollowedClick>) : RecyclerView.Adapter<FollowedItemViewHolder>() {

    /**
     * Exposed read-only through contentItems as this same instance, so callers see later setItems
     * changes.
     */
    private val items = ArrayList<ListItem>()
    private val disposables = CompositeDisposable()
    /**
     * Passed to every bind and changed only by setItems.
     */
    private var editMode = false

    val contentItems: List<ListItem>
        get() = items

    override fun onBindViewHolder(holder: FollowedItemViewHolder, position: Int) {
        holder.bind(items[position], editMode)
    }

    /**
     * Disposes all row click subscriptions but keeps the items. A cleared CompositeDisposable
     * stays usable, so holders created afterwards still add their subscriptions.
     */
    fun clear() {
        disposables.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowedItemViewHolder {
        // Maps the id from getItemViewType back to a holder. The trailing apply subscribes author
        // and tag holders, and an unknown id throws.
        return when(viewType) {
            ListItem.ViewType.Author.id -> FollowedAuthorViewHolder(ViewUtils.inflate(parent, DiscoverLayouts.followed_author_item))
            ListItem.ViewType.Tag.id -> FollowedTagViewHolder(ViewUtils.inflate(parent, DiscoverLayouts.followed_tag_item))
            // The spacing row emits no clicks, so it is not subscribed
            ListItem.ViewType.Spacing.id -> return SpacingViewHolder(ViewUtils.inflate(parent, DiscoverLayouts.followed_item_bottom_spacing_item))
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }.apply { subscribeClicks(this) }
    }

    fun setItems(content: List<ListItem>, editModeEnabled: Boolean) {
        items.clear()
        items.addAll(content)
        editMode = editModeEnabled

        // A full refresh, because the whole list is swapped and no item-level diff is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size
    override fun getItemViewType(position: Int) = items[position].viewType.id

    private fun subscribeClicks(viewHolder: FollowedItemViewHolder) {
        // Each event from the row is pushed unchanged into the shared subject.
        val disposable = viewHolder.events().subscribe {
            clickEvents.onNext(it)
        }

        disposables.add(disposable)
    }

    class SpacingViewHolder(item: View) : FollowedItemViewHolder(item) {
        override fun bind(item: ListItem, inEditMode: Boolean) {}
    }

}
