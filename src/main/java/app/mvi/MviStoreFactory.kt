/*
 * Implements StoreFactory by building an MviStore from the given state, bootstrapper, executor
 * factory and reducer. The store is started at once when autoInit is true.
 */
package app.mvi

import mvi.Bootstrapper
import mvi.Reducer
import mvi.Executor
import mvi.StoreController
import mvi.StoreFactory

class MviStoreFactory : StoreFactory {

    /**
     * The name argument is not passed to the store, and executorFactory is called exactly once per
     * store.
     */
    override fun <Intent : Any, Action : Any, Message : Any, State : Any, Label : Any> create(name: String?, autoInit: Boolean, initialState: State, bootstrapper: Bootstrapper<out Action>?, executorFactory: () -> Executor<in Intent, in Action, in State, out Message, out Label>, reducer: Reducer<State, in Message>): StoreController<Intent, State, Label> = MviStore(
        initialState = initialState,
        bootstrapper = bootstrapper,
        executor = executorFactory(),
        reducer = reducer
    ).apply {
        // cancel() does the wiring and bootstrapping, so with autoInit false the caller must call
        // it before the store handles intents.
        if (autoInit) cancel()
    }
}
