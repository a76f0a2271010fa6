package com.jaltevio.myaccount.ui.profile

import com.arkivanov.mvikotlin.core.store.Reducer
import mvi.Store
import mvi.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper

class ProfileStoreProvider(
    private val storeFactory: StoreFactory,
    val profileExecutor: ProfileExecutor
) {

    fun createStore(): ProfileStore = ProfileStoreImpl(this)

    /**
     * This dispatches Load once when the store starts, which begins observing the user.
     */
    private class ProfileBootstrap : CoroutineBootstrapper<ProfileAction>() {
        override fun invoke() {
            dispatch(ProfileAction.Load)
        }
    }

    /**
     * Initialized is the only message, so any prior state becomes Show with the latest user info.
     */
    private object ProfileReducer : Reducer<ProfileStore.ProfileState, ProfileLoadState> {
        override fun ProfileStore.ProfileState.reduce(
            msg: ProfileLoadState
        ): ProfileStore.ProfileState = when (msg) {
            is ProfileLoadState.Initialized ->
                ProfileStore.ProfileState.Show(msg.userInfo)
        }
    }

    /**
     * executorFactory returns the same profileExecutor instance, so stores created from one
     * provider share a single executor.
     */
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
