package com.jaltevio.myaccount.ui.devoptions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.map
import mvi.BinderLifecycleMode
import mvi.bind
import mvi.labels
import mvi.states
import mviview.events

/**
 * Owns the developer options store across view recreation; the store is disposed only when the
 * ViewModel is cleared.
 */
class DeveloperOptionsViewModel(
    developerOptionsExecutor: DeveloperOptionsExecutor,
) : ViewModel() {

    private val store = DeveloperOptionsStoreFactory(
        storeFactory = app.mvi.MviStoreFactory(),
        developerOptionsExecutor = developerOptionsExecutor
    ).createStore()

    /**
     * Maps each view event onto the store intent of the same name; the add-URL button is the
     * store's RefreshClicked and the share icon its ShareChannelIdClicked.
     */
    private val eventMapper = { event: DeveloperOptionsFragment.Event ->
        when (event) {
            DeveloperOptionsFragment.Event.ResetClicked -> DeveloperOptionsStore.DeveloperOptionsIntent.ResetClicked
            DeveloperOptionsFragment.Event.AddUrlClicked -> DeveloperOptionsStore.DeveloperOptionsIntent.RefreshClicked
            DeveloperOptionsFragment.Event.ClearHistoryClicked -> DeveloperOptionsStore.DeveloperOptionsIntent.ClearHistoryClicked
            DeveloperOptionsFragment.Event.ShareClicked -> DeveloperOptionsStore.DeveloperOptionsIntent.ShareChannelIdClicked
            is DeveloperOptionsFragment.Event.TestUrlClicked ->
                DeveloperOptionsStore.DeveloperOptionsIntent.TestUrlClicked(event.url)
            is DeveloperOptionsFragment.Event.RemoveTestUrlClicked ->
                DeveloperOptionsStore.DeveloperOptionsIntent.RemoveTestUrlClicked(event.url, event.title)
            is DeveloperOptionsFragment.Event.AddArticleHistory ->
                DeveloperOptionsStore.DeveloperOptionsIntent.AddArticleHistory(event.url, event.title)
        }
    }

    fun attach(view: DeveloperOptionsFragment, lifecycle: Lifecycle) {
        // Bindings run from the view's create to its destroy; a recreated view binds again to the
        // same store.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            store.states bindTo view
            store.labels bindTo { view.handleSideEffect(it) }
            view.events.map { eventMapper(it) } bindTo store
        }
    }

    override fun onCleared() {
        super.onCleared()
        store.dispose()
    }
}
