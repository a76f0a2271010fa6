/*
 * Runs an MVI loop on one thread. Intents go to the executor, which emits messages and labels.
 * Messages are folded into the state by the reducer, and labels are published to observers.
 * cancel() wires the intent subscription, attaches the executor context and starts the
 * bootstrapper, so it must run before intents are processed. dispose() completes every stream
 * once.
 */
package app.mvi

import mvi.Bootstrapper
import mvi.Reducer
import mvi.Executor as Store
import mvi.StoreController
import reactive.Disposable
import reactive.Observer
import reactive.observer
import subject.StateValueFactory
import subject.SubjectFactory
import threading.ThreadGuard

class MviStore<Intent : Any, Action : Any, Message : Any, State : Any, Label : Any>(
    initialState: State,
    private val bootstrapper: Bootstrapper<out Action>?,
    private val executor: Store<in Intent, in Action, in State, out Message, out Label>,
    private val reducer: Reducer<State, in Message>
) : StoreController<Intent, State, Label> {
    /**
     * The intents, state and labels streams are the store's only shared state, and dispose
     * completes all three.
     */
    private val intents = SubjectFactory.create<Intent>()
    private val state = StateValueFactory.create(initialState)
    private val labels = SubjectFactory.create<Label>()

    override fun observeLabels(observer: Observer<in Label>): Disposable = labels.subscribe(observer)

    override fun observeState(observer: Observer<in State>): Disposable = state.subscribe(observer)

    /**
     * Intents only reach the executor after cancel has subscribed onIntent to this subject.
     */
    override fun accept(intent: Intent) {
        ThreadGuard.check()
        intents.onNext(intent)
    }

    override fun cancel() {
        ThreadGuard.check()

        // Subscribing here connects accepted intents to onIntent, which then passes them to the
        // executor.
        intents.subscribe(observer(onNext = ::onIntent))


        executor.attach(context = object : Store.StoreContext<State, Message, Label> {

            override fun emitLabel(label: Label) {
                ThreadGuard.check()
                labels.onNext(label)
            }

            override fun emit(message: Message) {
                ThreadGuard.check()

                // Messages emitted after dispose are dropped instead of being reduced onto a
                // completed state.
                if (!isDisposed) {
                    // The reducer combines the current state value with the message; the result
                    // becomes the new state.
                    this@MviStore.state.onNext(with(reducer) { this@MviStore.state.value.reduce(message) })
                }
            }

            override val state: State
                get() = this@MviStore.state.value
        })

        // The callback is registered before invoke, so actions produced when invoke runs reach
        // executor.dispatch.
        bootstrapper?.subscribe(callback = { action ->

            ThreadGuard.check()

            if (!isDisposed) {
                executor.dispatch(action)
            }
        })

        bootstrapper?.invoke()
    }

    override fun dispose(): Unit {

        ThreadGuard.check()

        // The check makes a repeated dispose a no-op.
        if (!isDisposed) {
            bootstrapper?.dispose()
            executor.dispose()
            intents.onComplete()
            state.onComplete()
            labels.onComplete()
        }
    }

    private fun onIntent(intent: Intent) {
        if (!isDisposed) {
            executor.process(intent = intent)
        }
    }

    /**
     * Derived from the state stream, so it turns true once dispose completes state.
     */
    val isDisposed: Boolean
        get() = !state.isActive
}
