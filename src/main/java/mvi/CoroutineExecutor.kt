package mvi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * An Executor whose work runs in [scope] (on mainContext); the scope is cancelled on dispose.
 * Subclasses handle actions and intents and answer with updateState (a Message for the Reducer)
 * and sendLabel.
 */
abstract class CoroutineExecutor<Intent, Action, State, Message, Label>(
    mainContext: CoroutineContext = Dispatchers.Main
) : Executor<Intent, Action, State, Message, Label> {

    private var context: Executor.StoreContext<out State, in Message, in Label>? = null

    private val getState: () -> State = { attachedContext().state }

    protected val scope: CoroutineScope = CoroutineScope(mainContext)

    override fun attach(context: Executor.StoreContext<out State, in Message, in Label>) {
        this.context = context
    }

    override fun dispatch(action: Action) {
        handleAction(action, getState)
    }

    override fun process(intent: Intent) {
        handleIntent(intent, getState)
    }

    protected open fun handleAction(action: Action, getState: () -> State) {
    }

    protected open fun handleIntent(intent: Intent, getState: () -> State) {
    }

    protected fun updateState(message: Message) {
        attachedContext().emit(message)
    }

    protected fun sendLabel(label: Label) {
        attachedContext().emitLabel(label)
    }

    override fun dispose() {
        scope.cancel()
    }

    private fun attachedContext(): Executor.StoreContext<out State, in Message, in Label> =
        checkNotNull(context) { "Executor is not attached to a store" }
}
