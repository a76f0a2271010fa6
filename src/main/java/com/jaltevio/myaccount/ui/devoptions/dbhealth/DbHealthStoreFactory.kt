/*
 * Builds the database health store by delegating every StoreController call to a store made by the
 * injected StoreFactory, starting in the Empty state. A bootstrapper dispatches a Refresh action,
 * and the reducer turns each DbRowsResult message into a Loaded state.
 */
package com.jaltevio.myaccount.ui.devoptions.dbhealth

import bootstrap.ActionBootstrapper
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthStore.DbHealthIntent
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthStore.DbHealthLabel
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthStore.DbHealthState
import mvi.Reducer
import mvi.StoreController
import mvi.StoreFactory

class DbHealthStoreFactory(
    private val storeFactory: StoreFactory,
    val dbHealthExecutor: DbHealthExecutor,
) {
    fun createStore(): DbHealthStore =
        object : DbHealthStore,
            StoreController<DbHealthIntent, DbHealthState, DbHealthLabel>
            by storeFactory.create(
                name = "DbHealthStore",
                initialState = DbHealthState.Empty,
                bootstrapper = DbHealthBootstrapper(),
                executorFactory = { dbHealthExecutor },
                reducer = DbHealthReducer
            ) {}

    private object DbHealthReducer : Reducer<DbHealthState, DbHealthMessage> {
        override fun DbHealthState.reduce(msg: DbHealthMessage): DbHealthState =
            when (msg) {
                is DbHealthMessage.DbRowsResult -> when (this) {
                    else -> {
                        DbHealthState.Loaded(msg.dbHealthRows)
                    }
                }
            }
    }

    private class DbHealthBootstrapper : ActionBootstrapper<DbHealthAction>() {
        override fun invoke() {
            dispatch(DbHealthAction.Refresh)
        }
    }
}
