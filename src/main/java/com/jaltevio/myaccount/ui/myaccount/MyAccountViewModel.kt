/*
 * Connects the account screen to an MVI store built from the executor. When the view is created,
 * store states render into the view, store labels go to the view's side-effect handler, and view
 * events are translated into contract intents and fed to the store. The binding follows the given
 * lifecycle from create to destroy, while the store itself lives until the ViewModel is cleared.
 */
package com.jaltevio.myaccount.ui.myaccount

import androidx.lifecycle.ViewModel
import androidx.lifecycle.Lifecycle
import mvi.BinderLifecycleMode
import mvi.bind
import mviview.events
import mvi.labels
import mvi.states
import kotlinx.coroutines.flow.map

class MyAccountViewModel(
    myAccountExecutor: MyAccountExecutor,
) : ViewModel() {

    /**
     * The store is created once per ViewModel, so it outlives view recreation and keeps its state
     * across rebinds.
     */
    private val store = MyAccountStoreFactory(
        storeFactory = app.mvi.MviStoreFactory(),
        myAccountExecutor = myAccountExecutor,
    ).create()

    // Maps events coming from the view to store intents
    private val stateMapper: (MyAccountIntent) -> MyAccountContract.Intent = { frontEndIntent ->
        when (frontEndIntent) {
            MyAccountIntent.Initialise -> MyAccountContract.Intent.Initialise
            MyAccountIntent.Refresh -> MyAccountContract.Intent.Refresh
            is MyAccountIntent.SetNotificationsEnabled -> MyAccountContract.Intent.SetNotificationsEnabled(frontEndIntent.isChecked)
            is MyAccountIntent.SetDevModeEnabled -> MyAccountContract.Intent.SetDevModeEnabled(frontEndIntent.apiEndPoint)
            MyAccountIntent.OpenHelp -> MyAccountContract.Intent.OpenHelp
            MyAccountIntent.OpenSettings -> MyAccountContract.Intent.OpenSettings
            MyAccountIntent.OpenDevMode -> MyAccountContract.Intent.OpenDevMode
            MyAccountIntent.Back -> MyAccountContract.Intent.Back
            MyAccountIntent.OpenPrivacy -> MyAccountContract.Intent.OpenPrivacy
            MyAccountIntent.OpenTerms -> MyAccountContract.Intent.OpenTerms
            MyAccountIntent.OpenDeleteAccount -> MyAccountContract.Intent.OpenDeleteAccount
            MyAccountIntent.OpenProfile -> MyAccountContract.Intent.OpenProfile
            MyAccountIntent.Dismiss -> MyAccountContract.Intent.Dismiss
            MyAccountIntent.OpenNotifications -> MyAccountContract.Intent.OpenNotifications
            MyAccountIntent.Logout -> MyAccountContract.Intent.Retry
        }
    }

    /**
     * May be called again for each new view; each call makes a fresh binding tied to that view's
     * lifecycle.
     */
    internal fun onViewCreated(view: MyAccountFragment, lifecycle: Lifecycle) {
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            store.states bindTo view
            store.labels bindTo { label -> view.handleSideEffect(label) }
            view.events.map(stateMapper) bindTo store
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing here, not in the view binding, ends the store only when the ViewModel itself
        // is finished.
        store.dispose()
    }

}
