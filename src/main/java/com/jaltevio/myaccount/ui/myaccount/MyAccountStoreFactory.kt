/*
 * Creates the account screen's controller by wrapping a store built from the injected StoreFactory
 * and forwarding every controller call to that store. At start the bootstrapper dispatches
 * MyAccountAction.Initialise. The private Reducer turns each MyAccountState message it receives
 * into a contract state.
 */
package com.jaltevio.myaccount.ui.myaccount

import mvi.Reducer
import mvi.StoreFactory
import bootstrap.ActionBootstrapper
import reactive.Disposable
import reactive.Observer

class MyAccountStoreFactory(
    private val storeFactory: StoreFactory,
    val myAccountExecutor: MyAccountExecutor
) {

    /**
     * Each call builds a fresh store, but every store gets the same executor instance, because
     * executorFactory returns the constructor's executor instead of making a new one.
     */
    fun create(): MyAccountContract =
        object : MyAccountContract {
            private val store =
                storeFactory.create(
                    name = "MyAccountStore",
                    initialState = MyAccountContract.State.Initial,
                    bootstrapper = Bootstrapper(),
                    executorFactory = { myAccountExecutor },
                    reducer = Reducer
                )

            // Returns whatever Disposable the store returns, which the signature allows to be
            // null.
            override fun observeLabels(observer: Observer<in MyAccountContract.Label>): Disposable? {
                return store.observeLabels(observer)
            }

            override fun observeState(observer: Observer<in MyAccountContract.State>): Disposable? {
                return store.observeState(observer)
            }

            override fun cancel() = store.cancel()

            override fun accept(intent: MyAccountContract.Intent) = store.accept(intent)

            override fun dispose() = store.dispose()

        }

    /**
     * Dispatches one Initialise action each time it is invoked.
     */
    private class Bootstrapper : ActionBootstrapper<MyAccountAction>() {
        override fun invoke() {
            dispatch(MyAccountAction.Initialise)
        }
    }

    /**
     * Names the interface as mvi.Reducer because the bare name inside this class means this
     * object.
     */
    private object Reducer : mvi.Reducer<MyAccountContract.State, MyAccountState> {
        override fun MyAccountContract.State.reduce(msg: MyAccountState): MyAccountContract.State {
            // The receiver state is ignored, so each message replaces the whole state. The three
            // non-failure cases differ only in auth state, and dev mode shows appInfo.baseUrl when
            // isDevModeEnabled is true. Example: NotLogged with dev mode off gives Show(LoggedOut,
            // HideDevMode, notification flag, versionName). A Failed message with a null error
            // becomes a Failure wrapping an IllegalStateException.
            return when (msg) {

                is MyAccountState.Logged ->
                    MyAccountContract.State.Show(
                        MyAccountContract.State.AuthState.Logged(msg.userInfo),
                        devMode = if (msg.screenState.isDevModeEnabled)
                            MyAccountContract.State.DevMode.ShowDevMode(msg.screenState.appInfo.baseUrl)
                        else MyAccountContract.State.DevMode.HideDevMode,
                        msg.screenState.isNotificationEnabled,
                        msg.screenState.appInfo.versionName
                    )

                is MyAccountState.NotLogged ->
                    MyAccountContract.State.Show(
                        MyAccountContract.State.AuthState.LoggedOut,
                        devMode = if (msg.screenState.isDevModeEnabled)
                            MyAccountContract.State.DevMode.ShowDevMode(msg.screenState.appInfo.baseUrl)
                        else MyAccountContract.State.DevMode.HideDevMode,
                        msg.screenState.isNotificationEnabled,
                        msg.screenState.appInfo.versionName
                    )

                is MyAccountState.Unverified ->
                    MyAccountContract.State.Show(
                        MyAccountContract.State.AuthState.UnVerified(msg.userInfo),
                        devMode = if (msg.screenState.isDevModeEnabled)
                            MyAccountContract.State.DevMode.ShowDevMode(msg.screenState.appInfo.baseUrl)
                        else MyAccountContract.State.DevMode.HideDevMode,
                        msg.screenState.isNotificationEnabled,
                        msg.screenState.appInfo.versionName
                    )

                is MyAccountState.Failed -> MyAccountContract.State.Failure(msg.error ?: IllegalStateException("My account failed"))
            }

        }
    }
}
