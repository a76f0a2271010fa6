/*
 * Lists the user actions on the topics screen: open or toggle a topic, refresh, and save.
 */
package app.topics

sealed class TopicAction {
    data class OpenTopic(val item: TopicListItem.TopicItem) : TopicAction()
    data class ToggleTopic(val item: TopicListItem.TopicItem) : TopicAction()
    object Refresh : TopicAction()
    object Save : TopicAction()
}
