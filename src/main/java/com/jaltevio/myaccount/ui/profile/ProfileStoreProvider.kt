/*
 * Builds the profile store by delegating ProfileStore to a store that the StoreFactory creates.
 * The bootstrapper dispatches Load, and the executor answers it by observing the user and
 * publishing Initialized messages. The reducer turns each message into Show. executorFactory hands
 * back the single injected ProfileExecutor each time it runs.
 */
package com.jaltevio.myaccount.ui.profile

import mvi.Reducer
import mvi.StoreController as Store
import mvi.StoreFactory
import bootstrap.ActionBootstrapper

class ProfileStoreProvider(
    private val storeFactory: StoreFactory,
    val profileExecutor: ProfileExecutor
) {

    /**
     * Each call builds a new store, but every store uses the same ProfileExecutor instance.
     */
    fun createStore(): ProfileStore = ProfileStoreImpl(this)

    private class ProfileBootstrap : ActionBootstrapper<ProfileAction>() {
        override fun invoke() {
            dispatch(ProfileAction.Load)
        }
    }

    /**
     * Ignores the previous state, so each Initialized replaces Empty or an earlier Show.
     */
    private object ProfileReducer : Reducer<ProfileStore.ProfileState, ProfileLoadState> {
        override fun ProfileStore.ProfileState.reduce(
            msg: ProfileLoadState
        ): ProfileStore.ProfileState = when (msg) {
            is ProfileLoadState.Initialized ->
                ProfileStore.ProfileState.Show(msg.userInfo)
        }
    }

    private class ProfileStoreImpl(
        provider: ProfileStoreProvider
    ) :

        ProfileStore, Store<
                ProfileStore.ProfileIntent,
                ProfileStore.ProfileState,
                ProfileStore.ProfileEffect>
        by provider.storeFactory.create(
            name = "ProfileStore",
            initialState = ProfileStore.ProfileState.Empty,
            bootstrapper = ProfileBootstrap(),
            executorFactory = { provider.profileExecutor },
            reducer = ProfileReducer
        )
}
