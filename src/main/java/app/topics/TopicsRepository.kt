/*
 * Defines topic reads and follow state: reactive loads of all, followed and grouped topics, a
 * Completable single-topic selection, and bulk follow and unfollow that return nothing.
 */
package app.topics

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface TopicsRepository {
    fun observeAllTopics(): Maybe<List<ListItem>>
    fun observeFollowedTopics(): Maybe<List<ListItem>>
    fun observeTopicGroups(): Single<List<TopicListItem>>
    fun followTopics(items: List<ListItem>)
    fun setTopicSelected(item: TopicListItem.TopicItem): Completable
    fun unfollowTopics(items: List<ListItem>)
}
