/*
 * Builds the feedback store from a generic store factory, using the injected executor, the Idle
 * initial state, no bootstrapper and a reducer that never changes the state. The result is wrapped
 * so callers get the FeedbackStore type; each wrapper method forwards straight to the built store,
 * including cancel and dispose.
 */
package com.jaltevio.myaccount.ui.feedback

import mvi.Reducer
import mvi.StoreController
import mvi.StoreFactory

class FeedbackStoreFactory(
    private val storeFactory: StoreFactory,
    val feedbackExecutor: FeedbackExecutor
) {
    fun createStore(): FeedbackStore =
        FeedbackStoreWrapper(
            storeFactory.create(
                name = "FeedbackStore",
                initialState = FeedbackStore.State.Idle,
                bootstrapper = null,
                executorFactory = { feedbackExecutor },
                reducer = Reducer
            )
        )

    private object Reducer : mvi.Reducer<FeedbackStore.State, FeedbackMessage> {
        // FeedbackMessage has no subtypes, so there is nothing to reduce
        override fun FeedbackStore.State.reduce(msg: FeedbackMessage): FeedbackStore.State =
            when (msg) { else -> this
            }
    }

    /**
     * Adds no behaviour of its own and only narrows the generic store to the FeedbackStore
     * interface.
     */
    class FeedbackStoreWrapper(
        private val store: StoreController<FeedbackStore.Intent, FeedbackStore.State, FeedbackStore.Label>
    ) : FeedbackStore {
        override fun observeLabels(observer: reactive.Observer<in FeedbackStore.Label>): reactive.Disposable? =
            store.observeLabels(observer)

        override fun observeState(observer: reactive.Observer<in FeedbackStore.State>): reactive.Disposable? =
            store.observeState(observer)

        override fun cancel() {
            store.cancel()
        }

        override fun accept(intent: FeedbackStore.Intent) {
            store.accept(intent)
        }

        override fun dispose() {
            store.dispose()
        }
    }
}
