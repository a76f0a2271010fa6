/*
 * Builds one store when constructed and forwards every DeveloperOptionsStore call to it unchanged,
 * so the wrapper adds no behaviour of its own.
 */
package com.jaltevio.myaccount.ui.devoptions

internal class DeveloperOptionsStoreWrapper(factory: DeveloperOptionsStoreFactory) :
    DeveloperOptionsStore {

    /**
     * executorFactory hands back the factory's existing executor rather than creating one, so
     * every wrapper made by the same factory shares that executor and its scope.
     */
    private val store = factory.storeFactory.create(
        name = "DeveloperOptionsStore",
        initialState = DeveloperOptionsStore.DeveloperOptionsState.InitialState,
        bootstrapper = DeveloperOptionsStoreFactory.DeveloperOptionsBootstrapper(),
        executorFactory = { factory.developerOptionsExecutor },
        reducer = DeveloperOptionsStoreFactory.DeveloperOptionsReducer
    )

    override fun accept(intent: DeveloperOptionsStore.DeveloperOptionsIntent) {
        store.accept(intent)
    }

    override fun cancel() {
        store.cancel()
    }

    override fun dispose() {
        store.dispose()
    }

    // Observes the effects published by the store.
    override fun observeLabels(observer: reactive.Observer<in DeveloperOptionsStore.DeveloperOptionsEffect>) =
        store.observeLabels(observer)

    // Observes the state of the store.
    override fun observeState(observer: reactive.Observer<in DeveloperOptionsStore.DeveloperOptionsState>): reactive.Disposable? =
        store.observeState(observer)
}
