package com.jaltevio.topic.ui.pager

import com.jaltevio.domain.model.Topic

/**
 * Messages from the topics pager executor to its reducer.
 */
sealed class Effect {
    object ShowLoading : Effect()
    data class TopicSelected(val topic: Topic) : Effect()
    data class ScrollTo(val topicId: Long) : Effect()
    data class TopicsLoaded(val topics: List<Topic>, val currentTopicId: Long, val resetPosition: Boolean) : Effect()
    data class Error(val throwable: Throwable) : Effect()
}
