package com.jaltevio.myaccount.ui.devoptions

/**
 * Every DeveloperOptionsStore call is forwarded unchanged to the store built below.
 */
internal class DeveloperOptionsStoreWrapper(factory: DeveloperOptionsStoreFactory) :
    DeveloperOptionsStore {

    /**
     * The executor lambda returns the factory's single executor instead of creating one, so all
     * stores from the same factory share it.
     */
    private val store = factory.storeFactory.a(
        name = "DeveloperOptionsStore",
        initialState = DeveloperOptionsStore.DeveloperOptionsState.InitialState,
        bootstrapper = DeveloperOptionsStoreFactory.DeveloperOptionsBootstrapper(),
        executor = { factory.developerOptionsExecutor },
        reducer = DeveloperOptionsStoreFactory.DeveloperOptionsReducer
    )

    override fun accept(intent: DeveloperOptionsStore.DeveloperOptionsIntent) {
        store.accept(intent)
    }

    override fun c() {
        store.c()
    }

    override fun dispose() {
        store.dispose()
    }

    // Observes the effects published by the store.
    override fun a(observer: l1.b<DeveloperOptionsStore.DeveloperOptionsEffect>) =
        store.a(observer)

    // Observes the state of the store.
    override fun b(observer: l1.b<DeveloperOptionsStore.DeveloperOptionsState>): l1.a_2 =
        store.b(observer)
}
