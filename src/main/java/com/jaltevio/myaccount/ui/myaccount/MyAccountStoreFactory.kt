package com.jaltevio.myaccount.ui.myaccount

import mvi.c_2
import mvi.g_2
import h1.e_2
import l1.a_2
import l1.b

class MyAccountStoreFactory(
    private val storeFactory: g_2,
    val myAccountExecutor: MyAccountExecutor
) {

    /**
     * Each call builds a new store, but every one of them shares the single injected executor.
     */
    fun create(): MyAccountContract =
        object : MyAccountContract {
            // The store starts in Initial; the Reducer never produces that state again.
            private val store =
                storeFactory.a(
                    name = "MyAccountStore",
                    initialState = MyAccountContract.State.Initial,
                    bootstrapper = Bootstrapper(),
                    executorFactory = { myAccountExecutor },
                    reducer = Reducer
                )

            override fun a(observer: b<MyAccountContract.Label>): a_2 {
                return store.a(observer)
            }

            override fun b(observer: b<MyAccountContract.State>): a_2 {
                return store.b(observer)
            }

            override fun c() = store.c()

            override fun accept(intent: MyAccountContract.Intent) = store.accept(intent)

            override fun dispose() = store.dispose()

        }

    private class Bootstrapper : e_2<MyAccountAction>() {
        override fun invoke() {
            b(MyAccountAction.Initialise)
        }
    }

    /**
     * Maps executor messages (MyAccountState) to the public contract State.
     */
    private object Reducer : c_2<MyAccountContract.State, MyAccountState> {
        /**
         * The incoming state is ignored. Each message fully replaces what is shown, so nothing
         * from an earlier Show or Failure carries over.
         */
        override fun MyAccountContract.State.a(msg: MyAccountState): MyAccountContract.State {
            // The three sign-in branches read the screen state the same way. Dev mode exposes
            // appInfo.baseUrl only when isDevModeEnabled is true, otherwise HideDevMode.
            return when (msg) {

                is MyAccountState.LoggedIn ->
                    MyAccountContract.State.Show(
                        MyAccountContract.State.AuthState.Logged(msg.userInfo),
                        devMode = if (msg.screenState.isDevModeEnabled)
                            MyAccountContract.State.DevMode.ShowDevMode(msg.screenState.appInfo.baseUrl)
                        else MyAccountContract.State.DevMode.HideDevMode,
                        msg.screenState.isNotificationEnabled,
                        msg.screenState.appInfo.versionName
                    )

                is MyAccountState.LoggedOut ->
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

                is MyAccountState.Failed -> MyAccountContract.State.Failure(msg.error)
            }

        }
    }
}
