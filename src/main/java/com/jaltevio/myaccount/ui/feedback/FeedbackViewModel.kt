/*
 * Owns the feedback store and wires it to the fragment each time its view is created. States and
 * labels flow from the store to the fragment, and fragment events are mapped to intents and fed
 * back into the store. The bindings follow the given lifecycle from create to destroy, while the
 * store itself is disposed only when the view model is cleared.
 */
package com.jaltevio.myaccount.ui.feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.Lifecycle
import app.mvi.MviStoreFactory
import mvi.BinderLifecycleMode
import mvi.bind
import mvi.labels
import mvi.states
import mviview.events
import kotlinx.coroutines.flow.map

class FeedbackViewModel(feedbackExecutor: FeedbackExecutor) : ViewModel() {

    private val store = FeedbackStoreFactory(
        storeFactory = MviStoreFactory(),
        feedbackExecutor = feedbackExecutor
    ).createStore()

    private val stateMapper: (Event) -> FeedbackStore.Intent = EventToIntentMapper

    fun onViewCreated(view: FeedbackFragment, lifecycle: Lifecycle) {
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            // Store output goes to the view, view events go back into the store as intents
            store.states bindTo view
            // Labels are delivered one by one to handleSideEffect, where the fragment acts on
            // them.
            store.labels bindTo { view.handleSideEffect(it) }
            view.events.map { stateMapper(it) } bindTo store
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The store outlives each view's bindings, which are rebuilt on every onViewCreated, so it
        // is disposed only here.
        store.dispose()
    }

    private object EventToIntentMapper : (Event) -> FeedbackStore.Intent {
        /**
         * This is a one-to-one mapping; because the when must cover every Event, a new event will
         * not compile until it is mapped here.
         */
        override fun invoke(event: Event): FeedbackStore.Intent =
            when (event) {
                Event.AppOpened -> FeedbackStore.Intent.AppOpened
                Event.EditorialOpened -> FeedbackStore.Intent.EditorialOpened
                Event.CommentingOpened -> FeedbackStore.Intent.CommentingOpened
                Event.HouseRulesOpened -> FeedbackStore.Intent.HouseRulesOpened
            }
    }

}
