/*
 * Declares the pager store's contract: the states the pager view can render and the intents it
 * accepts, with StoreController typed on Intent2 and State.
 */
package com.jaltevio.topic.ui.pager

import com.jaltevio.domain.model.Topic
import mvi.StoreController

interface TopicsPagerContract :
    StoreController<TopicsPagerContract.Intent2, TopicsPagerContract.State, Any> {

    sealed class State {
        object LoadingState : State()
        object EmptyState : State()
        /**
         * Carries the loaded topics and the id of the topic in view; resetPosition and isSwiping
         * default to false when not given.
         */
        data class Show(val topics: List<Topic>, val currentTopicId: Long, val resetPosition : Boolean = false, val isSwiping: Boolean = false) : State()
        data class Error(val t: Throwable) : State()
    }

    sealed class Intent2 {
        /**
         * The executor passes selectedTopicsUpdated on as resetPosition.
         */
        data class LoadTopicsIntent(val isInitialIntent: Boolean, val selectedTopicsUpdated: Boolean = false) : Intent2()
        object RefreshConfigIntent : Intent2()
        data class TopicChangedIntent(val currentTopic: Topic) : Intent2()
        data class RestoreViewPagerPositionIntent(val currentTopicId: Long) : Intent2()
        object ForegroundIntent : Intent2()
        data class TopicOpenedIntent(val topicKey: String, val topicName: String) : Intent2()
        object BackgroundIntent : Intent2()
    }
}
