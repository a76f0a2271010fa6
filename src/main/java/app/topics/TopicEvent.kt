/*
 * Lists outcomes the topics screen reacts to: loading, failure and empty states, a topic opened or
 * toggled, followed authors or tags opened, and the need to register.
 */
package app.topics

sealed class TopicEvent {

    object Loading : TopicEvent()

    object Failure : TopicEvent()

    object Empty : TopicEvent()

    data class TopicOpened(val item: TopicListItem.TopicItem) : TopicEvent()

    data class TopicToggled(val item: TopicListItem.TopicItem) : TopicEvent()

    object FollowedAuthorsOpened : TopicEvent()

    object FollowedTagsOpened : TopicEvent()

    /** Following needs a signed-in (registered) user. */
    object RegistrationRequired : TopicEvent()

}
