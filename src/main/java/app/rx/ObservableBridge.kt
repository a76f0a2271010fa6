/*
 * Wraps an observable so that its upstream subscription is held in a CompositeDisposable, which
 * lets the owner cut that subscription off by clearing or disposing the container.
 */
package app.rx

import io.reactivex.Observable

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver

object ObservableBridge {

    // Mirrors the observable while keeping its subscription in the given disposables.
    @JvmStatic
    fun <T : Any> bindToDisposables(observable: Observable<T>, disposables: CompositeDisposable): Observable<T> {
        // Nothing subscribes upstream until the returned observable is subscribed, and each
        // subscriber starts its own upstream subscription and adds another observer to the
        // container.
        return Observable.create<T> { emitter ->
            disposables.add(observable.subscribeWith(object : DisposableObserver<T>() {
                override fun onComplete() {
                    emitter.onComplete()
                }

                override fun onError(e: Throwable) {
                    emitter.onError(e)
                }

                override fun onNext(t: T) {
                    emitter.onNext(t)
                }
            }))
        }
    }
}
