package mviview

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import reactive.Disposable
import reactive.Observer
import reactive.observer

/**
 * A view that emits user Events to its subscribers.
 */
interface ViewEvents<out Event> {

    fun subscribe(observer: Observer<Event>): Disposable
}

/**
 * The view's events as a Flow; collecting subscribes to the view, cancelling disposes the
 * subscription.
 */
val <Event> ViewEvents<Event>.events: Flow<Event>
    get() = callbackFlow {
        val disposable = subscribe(observer(onComplete = { channel.close() }, onNext = { trySend(it) }))
        awaitClose { disposable.dispose() }
    }
