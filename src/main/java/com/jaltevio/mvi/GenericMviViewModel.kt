package com.jaltevio.mvi

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.Callable

/**
 * Intent -> action -> result -> state loop shared by MVI view models.
 *
 * Intents from every binding go through one subject, so the state survives a view being
 * recreated; the initial intent (of initialIntentClass) is taken only once. States start from
 * initialState(), are folded with the reducer, and the latest one is replayed to new observers.
 */
class GenericMviViewModel<I : Any, A : Any, R : Any, S : Any>(
    private val initialIntentClass: Class<out I>,
    private val intentMapper: Function<I, A>,
    private val processor: ObservableTransformer<A, R>,
    private val initialState: () -> S,
    private val reducer: BiFunction<S, R, S>,
) {

    private val intents = PublishSubject.create<I>()

    private val states: Observable<S> = intents
        .publish { shared ->
            Observable.merge(
                shared.filter { initialIntentClass.isInstance(it) }.take(1),
                shared.filter { !initialIntentClass.isInstance(it) },
            )
        }
        .map(intentMapper)
        .compose(processor)
        .scanWith(Callable { initialState() }, reducer)
        .distinctUntilChanged()
        .replay(1)
        .autoConnect(0)

    /**
     * Forwards the view's intents; dispose the result when the view goes away. Completion or
     * errors of one binding do not end the state stream.
     */
    fun bindIntents(viewIntents: Observable<I>): Disposable =
        viewIntents.subscribe({ intents.onNext(it) }, { })

    fun viewStates(): Observable<S> = states
}
