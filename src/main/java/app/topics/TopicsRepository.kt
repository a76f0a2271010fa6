package app.topics

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.a0_2

/**
 * Topic lists come back as reactive sources, while follow and unfollow return nothing.
 */
interface TopicsRepository {
    fun observeAllTopics(): Maybe<List<ListItem>>
    fun observeFollowedTopics(): Maybe<List<ListItem>>
    fun observeTopicGroups(): a0_2<List<TopicListItem>>
    fun followTopics(items: List<ListItem>)
    fun setTopicSelected(item: TopicListItem.TopicItem): Completable
    fun unfollowTopics(items: List<ListItem>)
}
