/*
 * Connects DbHealthFragment to a store built by DbHealthStoreFactory. Store states go to the view,
 * labels go to handleSideEffect, and fragment events are mapped to store intents. The store is
 * created with the ViewModel and disposed in onCleared.
 */
package com.jaltevio.myaccount.ui.devoptions.dbhealth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.Lifecycle
import mvi.BinderLifecycleMode
import mvi.bind
import mviview.events
import mvi.labels
import mvi.states
import kotlinx.coroutines.flow.map

class DbHealthViewModel(dbHealthExecutor: DbHealthExecutor) : ViewModel() {

    private val presenter = DbHealthStoreFactory(
        storeFactory = app.mvi.MviStoreFactory(),
        dbHealthExecutor = dbHealthExecutor
    ).createStore()

    /**
     * ClearRequested becomes the Close intent, and ShareClicked passes its rows on unchanged.
     */
    private val mapper = { event: DbHealthFragment.DbHealthEvent ->
        when (event) {
            DbHealthFragment.DbHealthEvent.RefreshRequested -> DbHealthStore.DbHealthIntent.Refresh
            DbHealthFragment.DbHealthEvent.ClearRequested -> DbHealthStore.DbHealthIntent.Close
            is DbHealthFragment.DbHealthEvent.ShareClicked ->
                DbHealthStore.DbHealthIntent.ShareClicked(event.dbHealthRows)
        }
    }

    fun bindView(view: DbHealthFragment, lifecycle: Lifecycle) {
        // The bindings follow the given lifecycle in CREATE_DESTROY mode, so a recreated fragment
        // can bind again to the same store.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            presenter.states bindTo view
            presenter.labels bindTo {
                view.handleSideEffect(it)
            }
            view.events.map { mapper(it) } bindTo presenter
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The store outlives each view binding, so it is disposed only here.
        presenter.dispose()
    }
}
