package com.jaltevio.myaccount.ui.devoptions.dbhealth

import androidx.lifecycle.ViewModel
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import kotlinx.coroutines.flow.map

class DbHealthViewModel(dbHealthExecutor: DbHealthExecutor) : ViewModel() {

    private val presenter = DbHealthStoreFactory(
        storeFactory = j1.d_2(k1.b()),
        executor = dbHealthExecutor
    ).createStore()

    private val mapper = { event: DbHealthFragment.DbHealthEvent ->
        when (event) {
            DbHealthFragment.DbHealthEvent.RefreshRequested -> DbHealthStore.DbHealthIntent.Refresh
            DbHealthFragment.DbHealthEvent.ClearRequested -> DbHealthStore.DbHealthIntent.Close
            is DbHealthFragment.DbHealthEvent.ShareClicked ->
                DbHealthStore.DbHealthIntent.ShareClicked(event.dbHealthRows)
        }
    }

    fun bindView(view: DbHealthFragment, lifecycle: Lifecycle) {
        // Bindings start when the lifecycle is created and stop when it is destroyed, so the view
        // gets states and labels for its whole created span.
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
        // The store lives as long as this ViewModel rather than the view, so it is disposed only
        // here.
        presenter.dispose()
    }
}
