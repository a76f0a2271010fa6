/*
 * Owns the profile MVI store and connects it to the fragment's view. The store is built once per
 * view model from the injected executor. onViewCreated binds states, labels and mapped view
 * intents for the lifetime of the given lifecycle, and onCleared disposes the store.
 */
package com.jaltevio.myaccount.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.Lifecycle
import mvi.BinderLifecycleMode
import mvi.bind
import mviview.events
import mvi.labels
import mvi.states
import app.mvi.MviStoreFactory
import kotlinx.coroutines.flow.map

class ProfileViewModel(
    profileExecutor: ProfileExecutor,
) : ViewModel() {

    private val store = ProfileStoreProvider(
        storeFactory = MviStoreFactory(),
        profileExecutor = profileExecutor
    ).createStore()

    /**
     * Maps each fragment intent one-to-one to a store intent, carrying the same payloads. Because
     * the when is exhaustive, a new intent type must be given a case here.
     */
    private val intentMapper: (ProfileIntentAlt) -> ProfileStore.ProfileIntent = { clientIntent ->
        when (clientIntent) {
            is ProfileIntentAlt.ResetPasswordButtonClicked -> {
                ProfileStore.ProfileIntent.ResetPasswordButtonClicked(clientIntent.email, clientIntent.activity)
            }
            ProfileIntentAlt.CloseClickedAlt -> ProfileStore.ProfileIntent.CloseClicked
            is ProfileIntentAlt.EmailUsButtonClicked ->
                ProfileStore.ProfileIntent.EmailUsButtonClicked(clientIntent.emailContent)
            is ProfileIntentAlt.UsernameClicked -> ProfileStore.ProfileIntent.UsernameClicked(clientIntent.activity)
        }
    }

    fun onViewCreated(
        view: ProfileFragment,
        lifecycle: Lifecycle
    ) {
        // The binding lasts from create to destroy of the lifecycle passed in, so each new
        // fragment view gets its own binding against the same store.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            store.states bindTo view
            store.labels bindTo { view.handleSideEffect(it) }
            // View intents are translated by intentMapper before they reach the store.
            view.events.map { intentMapper(it) } bindTo store
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The store outlives individual views and is released only when the view model is cleared.
        store.dispose()
    }
}
