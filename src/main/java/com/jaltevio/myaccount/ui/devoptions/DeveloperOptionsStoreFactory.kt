/*
 * Bundles the store factory and one executor instance with the bootstrapper and reducer that
 * DeveloperOptionsStoreWrapper uses to build the store; createStore returns a new wrapper on each
 * call.
 */
package com.jaltevio.myaccount.ui.devoptions

import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsStore.DeveloperOptionsState
import bootstrap.ActionBootstrapper
import mvi.Reducer
import mvi.StoreFactory

class DeveloperOptionsStoreFactory(
    val storeFactory: StoreFactory,
    val developerOptionsExecutor: DeveloperOptionsExecutor
) {

    fun createStore(): DeveloperOptionsStore = DeveloperOptionsStoreWrapper(this)

    internal class DeveloperOptionsBootstrapper : ActionBootstrapper<DeveloperOptionsAction>() {

        // Sends the initial action once the store starts.
        override fun invoke() {
            dispatch(DeveloperOptionsAction.Initialize)
        }
    }

    /**
     * The current state is ignored: each HistoryDataUpdated, whether the state is InitialState or
     * already loaded, replaces it with a new ArticleHistoryLoaded holding the event's two lists.
     */
    internal object DeveloperOptionsReducer :
        Reducer<DeveloperOptionsState, HistoryEvent> {
        // Turns a history event into the next state.
        override fun DeveloperOptionsState.reduce(msg: HistoryEvent): DeveloperOptionsState = when (msg) {
            is HistoryEvent.HistoryDataUpdated -> DeveloperOptionsState.ArticleHistoryLoaded(
                urls = msg.urls,
                titles = msg.titles
            )
        }
    }
}
