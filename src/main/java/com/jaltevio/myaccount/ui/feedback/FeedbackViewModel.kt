package com.jaltevio.myaccount.ui.feedback

import androidx.lifecycle.ViewModel
import com.arkivanov.essenty.lifecycle.Lifecycle
import h1.a
import h1.b
import h1.c
import kotlinx.coroutines.flow.map

class FeedbackViewModel(feedbackExecutor: FeedbackExecutor) : ViewModel() {

    private val store = FeedbackStoreFactory(
        storeFactory = j1.d_2(k1.b()),
        feedbackExecutor = feedbackExecutor
    ).createStore()

    private val stateMapper: (Event) -> FeedbackStore.Intent = EventToIntentMapper

    fun onViewCreated(view: FeedbackFragment, lifecycle: Lifecycle) {
        c(lifecycle, d1.c_2.CREATE_DESTROY) {
            // Store output goes to the view, view events go back into the store as intents
            a(store.b, view)
            b(store.a) { view.handleSideEffect(it) }
            c(view.a.map { stateMapper(it) }, store)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The store is built once per view model and outlives each view binding, so it is released
        // here rather than when a view is destroyed.
        store.dispose()
    }

    /**
     * The when is exhaustive, so a new Event subtype without a matching Intent fails to compile.
     */
    private object EventToIntentMapper : (Event) -> FeedbackStore.Intent {
        override fun invoke(event: Event): FeedbackStore.Intent =
            when (event) {
                Event.AppOpened -> FeedbackStore.Intent.AppOpened
                Event.EditorialOpened -> FeedbackStore.Intent.EditorialOpened
                Event.CommentingOpened -> FeedbackStore.Intent.CommentingOpened
                Event.HouseRulesOpened -> FeedbackStore.Intent.HouseRulesOpened
            }
    }

}
