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
     * Created once per ViewModel, so the store and its state outlive view recreation; it is
     * disposed only in onCleared.
     */
    private val store = MyAccountStoreFactory(
        storeFactory = app.mvi.MviStoreFactory(),
        myAccountExecutor = myAccountExecutor,
    ).create()

    // Maps events coming from the view to store intents
    private val stateMapper: (MyAccountIntent) -> MyAccountStore.Intent2 = { frontEndIntent ->
        when (frontEndIntent) {
            // This when is an expression with no else branch, so every MyAccountIntent must be
            // mapped here before the code compiles.
            MyAccountIntent.Initialise -> MyAccountStore.Intent2.Initialise
            MyAccountIntent.Refresh -> MyAccountStore.Intent2.Refresh
            is MyAccountIntent.SetNotificationsEnabled -> MyAccountStore.Intent2.SetNotificationsEnabled(frontEndIntent.enabled)
            is MyAccountIntent.SetDevModeEnabled -> MyAccountStore.Intent2.SetDevModeEnabled(frontEndIntent.enabled)
            MyAccountIntent.OpenHelp -> MyAccountStore.Intent2.OpenHelp
            MyAccountIntent.OpenSettings -> MyAccountStore.Intent2.OpenSettings
            MyAccountIntent.OpenDevMode -> MyAccountStore.Intent2.OpenDevMode
            MyAccountIntent.Back -> MyAccountStore.Intent2.Back
            MyAccountIntent.OpenPrivacy -> MyAccountStore.Intent2.OpenPrivacy
            MyAccountIntent.OpenTerms -> MyAccountStore.Intent2.OpenTerms
            MyAccountIntent.OpenDeleteAccount -> MyAccountStore.Intent2.OpenDeleteAccount
            MyAccountIntent.OpenProfile -> MyAccountStore.Intent2.OpenProfile
            MyAccountIntent.Dismiss -> MyAccountStore.Intent2.Dismiss
            MyAccountIntent.OpenNotifications -> MyAccountStore.Intent2.OpenNotifications
            MyAccountIntent.Logout -> MyAccountStore.Intent2.Retry
        }
    }

    fun onViewCreated(view: MyAccountFragment, lifecycle: Lifecycle) {
        // CREATE_DESTROY keeps these bindings alive from the view's create to its destroy, so a
        // recreated view binds again to the same store.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            store.states bindTo view
            store.labels bindTo { label -> view.handleSideEffect(label) }
            view.events.map(stateMapper) bindTo store
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposed here rather than with the view lifecycle, so the store survives view
        // destruction while the ViewModel lives.
        store.dispose()
    }

}
