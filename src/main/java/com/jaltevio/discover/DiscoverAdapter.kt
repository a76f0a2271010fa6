/*
 * Adapts a flat list of topic list items for a RecyclerView, mapping each item subtype to a view
 * type, a layout and a view holder. Clicks from the holders are funnelled into one subject that
 * callers read through observeClickEvents. Topic and followed-count holders are wired once when
 * created, while group holders are rewired on each bind. All subscriptions live in one composite
 * disposable that disposeBindings tears down, so that call belongs at the end of the adapter's
 * life.
 */
package com.jaltevio.discover

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.inflate
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.topics.TopicAction as DiscoverClickEvent
import app.topics.TopicListItem
import app.discover.ui.FollowedCardsViewHolder
import app.discover.ui.GroupHeaderViewHolder
import app.discover.ui.GroupViewHolder
import app.discover.ui.PlainViewHolder
import app.discover.ui.SpacerViewHolder
import app.discover.ui.TopicViewHolder

class DiscoverAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val FOLLOWED_ITEM_TYPE = 0
        private const val TOPIC_ITEM_TYPE = 1
        private const val TOPIC_HEADER_ITEM_TYPE = 2
        private const val FOOTER_ITEM_TYPE = 3
        private const val BOTTOM_SPACING_ITEM_TYPE = 4
        private const val GROUP_ITEM_TYPE = 5
    }
    private val items = ArrayList<TopicListItem>()
    /**
     * Single sink for every holder's clicks, exposed only as a read-only Observable so callers
     * cannot push events into it.
     */
    private val clickEvents = PublishSubject.create<DiscoverClickEvent>()
    private val disposables = CompositeDisposable()
    /**
     * Tracks the current click subscription for each group holder, so a recycled holder can drop
     * its old subscription before subscribing to the streams of its new group.
     */
    private val groupBindings = HashMap<GroupViewHolder, Disposable>()

    fun disposeBindings() {
        // A disposed CompositeDisposable also disposes anything added to it later, so holders
        // created or bound after this call emit no clicks.
        disposables.dispose()
    }

    fun observeClickEvents(): Observable<DiscoverClickEvent> = clickEvents.hide()

    fun updateItems(topics: List<TopicListItem>) {
        items.clear()
        items.addAll(topics)
        // A trailing placeholder is always appended, so the count is topics.size + 1 and an empty
        // input still yields one bottom-spacing row.
        items.add(TopicListItem.Placeholder)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so each new TopicListItem subtype needs a view type here,
        // and these codes must match the ones handled in onCreateViewHolder.
        return when (items[position]) {
            is TopicListItem.FollowedCount -> FOLLOWED_ITEM_TYPE
            is TopicListItem.TopicItem -> TOPIC_ITEM_TYPE
            is TopicListItem.TopicHeader -> TOPIC_HEADER_ITEM_TYPE
            is TopicListItem.Spacer -> FOOTER_ITEM_TYPE
            is TopicListItem.Placeholder -> BOTTOM_SPACING_ITEM_TYPE
            is TopicListItem.Group -> GROUP_ITEM_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts rely on getItemViewType and onCreateViewHolder pairing each holder class with
        // exactly one item subtype; a mismatch throws ClassCastException.
        when (holder) {
            is TopicViewHolder -> holder.bind(items[position] as TopicListItem.TopicItem)
            is GroupHeaderViewHolder -> holder.bind(items[position] as TopicListItem.TopicHeader)
            is FollowedCardsViewHolder -> holder.bind(items[position] as TopicListItem.FollowedCount)
            is GroupViewHolder -> {
                holder.bind(items[position] as TopicListItem.Group)
                // register Topic Group's click events, replacing the holder's previous ones
                groupBindings.remove(holder)?.let { disposables.remove(it) }
                val binding = Observable.merge<DiscoverClickEvent>(holder.topicStreams)
                    .subscribe(clickEvents::onNext)
                groupBindings[holder] = binding
                disposables.add(binding)
            }
            else -> {
                // Plain View Holders - Placeholders and Spacers
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder = when (viewType) {
        FOLLOWED_ITEM_TYPE -> createFollowedCountViewHolder(parent)
        TOPIC_ITEM_TYPE -> createTopicViewHolder(parent)
        TOPIC_HEADER_ITEM_TYPE -> createHeaderViewHolder(parent)
        FOOTER_ITEM_TYPE -> createFooterViewHolder(parent)
        BOTTOM_SPACING_ITEM_TYPE -> createBottomSpacingViewHolder(parent)
        GROUP_ITEM_TYPE -> createGroupViewHolder(parent)
        else -> throw IllegalStateException("unknown item type : $viewType")
    }

    private fun createGroupViewHolder(parent: ViewGroup) =
        GroupViewHolder(parent.inflate(R.layout.discover_group_item))

    /**
     * These subscriptions are made once per created holder, not once per bind, so they survive
     * recycling and are released only by disposeBindings.
     */
    private fun createTopicViewHolder(parent: ViewGroup) = parent
        .inflate(R.layout.discover_topic_item)
        .let(::TopicViewHolder)
        .also { holder ->
            disposables.add(holder.itemClicks().subscribe(clickEvents::onNext))
            disposables.add(holder.selectClicks().subscribe(clickEvents::onNext))
        }

    private fun createHeaderViewHolder(parent: ViewGroup) =
        GroupHeaderViewHolder(parent.inflate(R.layout.discover_header_item))

    private fun createFooterViewHolder(parent: ViewGroup) =
        SpacerViewHolder(parent.inflate(R.layout.discover_footer_item))

    private fun createBottomSpacingViewHolder(parent: ViewGroup) =
        PlainViewHolder(parent.inflate(R.layout.discover_bottom_spacing_item))

    private fun createFollowedCountViewHolder(parent: ViewGroup) =
        FollowedCardsViewHolder(parent.inflate(R.layout.discover_followed_count_item))
            .also { holder ->
                disposables.add(
                    holder.authorsClicks()
                        .map { it }
                        .subscribe(clickEvents::onNext)
                )

                disposables.add(
                    holder.tagsClicks()
                        .map { it }
                        .subscribe(clickEvents::onNext)
                )
            }
}
