/*
 * Declares the handling of intents and actions; attach supplies a StoreContext that exposes the
 * state and accepts messages and labels.
 */
package mvi

interface Executor<Intent, Action, State, Message, Label> {

    fun dispatch(action: Action)

    fun process(intent: Intent)

    fun attach(context: StoreContext<out State, in Message, in Label>)

    fun dispose()

    interface StoreContext<out State, in Message, in Label> {

        val state: State

        fun emit(message: Message)

        fun emitLabel(label: Label)
    }
}
