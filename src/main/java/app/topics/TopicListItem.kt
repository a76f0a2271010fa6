/*
 * Models the rows of the topics list; TopicsRepositoryImpl builds a FollowedCount row first, then
 * for each group a TopicHeader, its visible TopicItems and a Spacer.
 */
package app.topics

sealed class TopicListItem {

    object Placeholder : TopicListItem()

    data class FollowedCount(val followedAuthorsCount: Long, val followedTagsCount: Long) :
            TopicListItem()

    data class Group(val groupName: String, val topics: List<TopicItem>) : TopicListItem()

    object Spacer : TopicListItem()

    data class TopicHeader(val groupName: String) : TopicListItem()

    data class TopicItem(
        val topicName: String,
        val topicKey: String,
        val icon: String,
        var isSelected: Boolean,
    ) : TopicListItem()
}
