/*
 * Shows the author and tag counts of a followed-counts item on two cards and turns taps on each
 * card into a stream of TopicAction values. The four views are found in itemView on first use and
 * then kept, so bind and the click methods can be called in any order. Each click method builds a
 * new stream, which the caller must subscribe to.
 */
package app.discover.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.topics.TopicAction
import app.topics.TopicListItem
import com.jakewharton.rxbinding3.view.clicks
import com.jaltevio.discover.R.id as DiscoverIds
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class FollowedCardsViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    private val authorsCard: View by lazy {
        itemView.findViewById<View>(DiscoverIds.discover_followed_authors_card)
    }

    private val tagsCard: View by lazy {
        itemView.findViewById<View>(DiscoverIds.discover_followed_tags_card)
    }

    private val authorsCounter: TextView by lazy {
        itemView.findViewById<TextView>(DiscoverIds.discover_followed_authors_counter)
    }

    private val tagsCounter: TextView by lazy {
        itemView.findViewById<TextView>(DiscoverIds.discover_followed_tags_counter)
    }

    fun bind(item: TopicListItem.FollowedCount) {
        authorsCounter.text = "${item.followedAuthorsCount}"
        tagsCounter.text = "${item.followedTagsCount}"
    }

    fun authorsClicks(): Observable<TopicAction> {
        // throttleFirst passes the first tap and drops any further taps in the next 500 ms, so a
        // quick double tap sends a single Refresh.
        return authorsCard.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .map { TopicAction.Refresh }
    }

    fun tagsClicks(): Observable<TopicAction> {
        return tagsCard.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .map { TopicAction.Save }
    }

    companion object
}
