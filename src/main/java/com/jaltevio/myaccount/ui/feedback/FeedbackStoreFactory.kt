package com.jaltevio.myaccount.ui.feedback

import mvi.c_2
import mvi.d_2
import mvi.g_2

class FeedbackStoreFactory(
    private val storeFactory: g_2,
    val feedbackExecutor: FeedbackExecutor
) {
    fun createStore(): FeedbackStore =
        FeedbackStoreWrapper(
            storeFactory.a(
                name = "FeedbackStore",
                initialState = FeedbackStore.State.Idle,
                bootstrapper = null,
                executorFactory = { feedbackExecutor },
                reducer = Reducer
            )
        )

    private object Reducer : c_2<FeedbackStore.State, FeedbackMessage> {
        // FeedbackMessage has no subtypes, so there is nothing to reduce
        override fun FeedbackStore.State.a(msg: FeedbackMessage): FeedbackStore.State =
            when (msg) {
            }
    }

    /**
     * Adapts the generic store to FeedbackStore. Every member forwards unchanged to the wrapped
     * store.
     */
    class FeedbackStoreWrapper(
        private val store: d_2<FeedbackStore.Intent, FeedbackStore.State, FeedbackStore.Label>
    ) : FeedbackStore {
        override fun a(observer: l1.b<FeedbackStore.Label>): l1.a_2 =
            store.a(observer)

        override fun b(observer: l1.b<FeedbackStore.State>): l1.a_2 =
            store.b(observer)

        override fun c() {
            store.c()
        }

        override fun accept(intent: FeedbackStore.Intent) {
            store.accept(intent)
        }

        override fun dispose() {
            store.dispose()
        }
    }
}
