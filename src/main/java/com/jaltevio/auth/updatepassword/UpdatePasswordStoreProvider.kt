/*
 * Builds the update-password store by delegating StoreController to storeFactory.create. The store
 * starts in the Idle state, has no bootstrapper, and uses the injected executor and a reducer.
 */
package com.jaltevio.auth.updatepassword

import com.jaltevio.auth.updatepassword.UpdatePasswordMessage.Loading
import com.jaltevio.auth.updatepassword.UpdatePasswordMessage.Result2
import com.jaltevio.auth.updatepassword.UpdatePasswordStore.Intent2
import com.jaltevio.auth.updatepassword.UpdatePasswordStore.Label
import com.jaltevio.auth.updatepassword.UpdatePasswordStore.State
import mvi.Reducer
import mvi.StoreController
import mvi.StoreFactory

class UpdatePasswordStoreProvider(
    private val storeFactory: StoreFactory,
    private val updatePasswordExecutor: UpdatePasswordExecutor
) {

    fun createStore(): UpdatePasswordStore =
        object :
            UpdatePasswordStore,
            StoreController<Intent2, State, Label> by storeFactory.create(
                name = "UpdatePasswordStore",
                initialState = State.Idle,
                bootstrapper = null,
                executorFactory = { getExecutor() },
                reducer = UpdatePasswordReducer
            ) {}

    fun getExecutor() = updatePasswordExecutor

    private object UpdatePasswordReducer : Reducer<State, UpdatePasswordMessage> {
        /**
         * The current state is ignored and each message maps to its matching State. Because this
         * when is an expression over a sealed type, a new message subtype needs a branch here.
         */
        override fun State.reduce(msg: UpdatePasswordMessage): State =
            when (msg) {
                UpdatePasswordMessage.Idle -> State.Idle
                Loading -> State.Loading
                is Result2.Failure -> State.Result2.Failure(msg.ssoResult)
                Result2.Success -> State.Result2.Success
            }
    }
}
