package com.jaltevio.myaccount.ui.devoptions

import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsStore.DeveloperOptionsState
import h1.e_2
import mvi.c_2
import mvi.g_2

class DeveloperOptionsStoreFactory(
    val storeFactory: g_2,
    val developerOptionsExecutor: DeveloperOptionsExecutor
) {

    /**
     * Each call builds a new wrapper and a new store, but all of them share this one executor.
     */
    fun createStore(): DeveloperOptionsStore = DeveloperOptionsStoreWrapper(this)

    internal class DeveloperOptionsBootstrapper : e_2<DeveloperOptionsAction>() {

        // Sends the initial action once the store starts.
        override fun invoke() {
            // Initialize triggers the channel id log and the first history publish.
            b(DeveloperOptionsAction.Initialize)
        }
    }

    /**
     * The current state is ignored, so every HistoryDataUpdated fully replaces it.
     */
    internal object DeveloperOptionsReducer :
        c_2<DeveloperOptionsState, HistoryEvent> {
        // Turns a history event into the next state.
        override fun DeveloperOptionsState.a(msg: HistoryEvent): DeveloperOptionsState = when (msg) {
            is HistoryEvent.HistoryDataUpdated -> DeveloperOptionsState.ArticleHistoryLoaded(
                urls = msg.urls,
                titles = msg.titles
            )
        }
    }
}
