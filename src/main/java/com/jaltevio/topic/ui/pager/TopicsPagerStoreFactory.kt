package com.jaltevio.topic.ui.pager

import bootstrap.ActionBootstrapper
import com.jaltevio.topic.ui.pager.TopicsPagerContract.Intent2
import com.jaltevio.topic.ui.pager.TopicsPagerContract.State
import mvi.StoreFactory
import reactive.Disposable
import reactive.Observer

/**
 * Builds the store behind TopicsPagerFragment's TopicsPagerContract: the executor's effects turn
 * into pager states, and the store loads the topics as soon as it starts.
 */
class TopicsPagerStoreFactory(
    private val storeFactory: StoreFactory,
    val topicsPagerExecutor: TopicsPagerExecutor,
) {
    fun createStore(): TopicsPagerContract =
        TopicsPagerStoreImpl()

    /**
     * A selected or scrolled-to topic only moves the current topic of a shown list; it never
     * resets the position, so the pager stays on the page the user chose.
     */
    private object Reducer : mvi.Reducer<State, Effect> {
        override fun State.reduce(msg: Effect): State =
            when (msg) {
                Effect.ShowLoading -> State.LoadingState
                is Effect.TopicSelected ->
                    (this as? State.Show)?.copy(currentTopicId = msg.topic.id.toLong(), resetPosition = false) ?: this
                is Effect.ScrollTo ->
                    (this as? State.Show)?.copy(currentTopicId = msg.topicId, resetPosition = false) ?: this
                is Effect.TopicsLoaded ->
                    if (msg.topics.isEmpty()) State.EmptyState
                    else State.Show(msg.topics, msg.currentTopicId, msg.resetPosition)
                is Effect.Error -> State.Error(msg.throwable)
            }
    }

    /**
     * Supplies Action.Load, so the first topics load starts with the store.
     */
    private class Bootstrapper : ActionBootstrapper<Action>() {
        override fun invoke() {
            dispatch(Action.Load)
        }
    }

    private inner class TopicsPagerStoreImpl : TopicsPagerContract {
        private val store = storeFactory.create(
            name = "TopicsPagerStore",
            initialState = State.LoadingState,
            bootstrapper = Bootstrapper(),
            executorFactory = { topicsPagerExecutor },
            reducer = Reducer,
        )

        override fun dispose() = store.dispose()

        override fun observeLabels(observer: Observer<in Any>): Disposable? =
            store.observeLabels(observer)

        override fun observeState(observer: Observer<in State>): Disposable? =
            store.observeState(observer)

        override fun cancel() = store.cancel()

        override fun accept(intent: Intent2) = store.accept(intent)
    }
}
