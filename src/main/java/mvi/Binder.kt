/*
 * Ties flow collection to a lifecycle. bind runs the builder once to gather suspend blocks, one
 * per bindTo call, and starts them together in a fresh coroutine scope at the mode's start event.
 * It cancels that scope at the matching stop event. The bindTo overloads route a view renderer's
 * render or a store's accept through the generic consumer form. states and labels turn store
 * subscriptions into flows, so they can be bound like any other source.
 */
package mvi

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import mviview.ViewRenderer
import reactive.observer
import kotlin.coroutines.CoroutineContext

/**
 * Which pair of lifecycle events starts and stops the bindings.
 */
enum class BinderLifecycleMode {
    CREATE_DESTROY,
    START_STOP,
    RESUME_PAUSE
}

/**
 * Collects the declared flows into their consumers while the lifecycle is between the mode's
 * start and stop events; collection is cancelled at the stop event and restarted at the next
 * start event.
 */
fun bind(
    lifecycle: Lifecycle,
    mode: BinderLifecycleMode,
    mainContext: CoroutineContext = Dispatchers.Main,
    builder: BindingsBuilder.() -> Unit
) {
    // Built once; every start launches the same blocks again, so each flow is collected afresh.
    val bindings = BindingsBuilder().apply(builder).bindings
    // Null while stopped; this is the only state shared by start, stop and the observer.
    var job: Job? = null

    fun start() {
        // A second start without a stop does nothing, so collectors are never doubled.
        if (job == null) {
            // A new scope on each start, because a cancelled Job cannot launch further coroutines.
            val scope = CoroutineScope(mainContext)
            bindings.forEach { binding -> scope.launch { binding() } }
            // This Job is the parent of every launched collector, so cancelling it stops them all.
            job = scope.coroutineContext[Job]
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }

    // An observer added late gets catch-up events, so adding it in RESUMED with RESUME_PAUSE
    // starts the bindings at once.
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            if (mode == BinderLifecycleMode.CREATE_DESTROY) start()
        }

        override fun onStart(owner: LifecycleOwner) {
            if (mode == BinderLifecycleMode.START_STOP) start()
        }

        override fun onResume(owner: LifecycleOwner) {
            if (mode == BinderLifecycleMode.RESUME_PAUSE) start()
        }

        override fun onPause(owner: LifecycleOwner) {
            if (mode == BinderLifecycleMode.RESUME_PAUSE) stop()
        }

        override fun onStop(owner: LifecycleOwner) {
            if (mode == BinderLifecycleMode.START_STOP) stop()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            if (mode == BinderLifecycleMode.CREATE_DESTROY) stop()
        }
    })
}

class BindingsBuilder {

    internal val bindings = ArrayList<suspend () -> Unit>()

    infix fun <T> Flow<T>.bindTo(consumer: suspend (T) -> Unit) {
        val flow = this
        // Collects until the flow completes or the binder's job is cancelled.
        bindings += { flow.collect { consumer(it) } }
    }

    infix fun <Model> Flow<Model>.bindTo(view: ViewRenderer<Model>) {
        bindTo { model: Model -> view.render(model) }
    }

    infix fun <Intent> Flow<Intent>.bindTo(store: StoreController<Intent, *, *>) {
        bindTo { intent: Intent -> store.accept(intent) }
    }
}

/**
 * The store's states as a Flow, starting with the current one.
 */
val <State> StoreController<*, State, *>.states: Flow<State>
    get() = callbackFlow {
        // Completion of the store closes the channel, which ends collection; trySend does not
        // suspend the store's callback.
        val disposable = observeState(observer(onComplete = { channel.close() }, onNext = { trySend(it) }))
        // Runs when the collector is cancelled or the channel closes, ending the subscription.
        awaitClose { disposable?.dispose() }
    }

/**
 * The store's labels as a Flow.
 */
val <Label> StoreController<*, *, Label>.labels: Flow<Label>
    get() = callbackFlow {
        val disposable = observeLabels(observer(onComplete = { channel.close() }, onNext = { trySend(it) }))
        awaitClose { disposable?.dispose() }
    }
