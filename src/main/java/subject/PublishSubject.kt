package subject

import reactive.Disposable
import reactive.Observer

/**
 * Passes each value to the observers subscribed at that moment. After onComplete it is no longer
 * active: observers are told once and later values are dropped.
 */
open class PublishSubject<T> : Observer<T> {

    private var observers = emptyList<Observer<T>>()

    var isActive: Boolean = true
        private set

    open fun subscribe(observer: Observer<in T>): Disposable {
        if (!isActive) {
            observer.onComplete()
            return object : Disposable {
                override fun dispose() {}
            }
        }
        @Suppress("UNCHECKED_CAST")
        val entry = observer as Observer<T>
        observers = observers + entry
        return object : Disposable {
            override fun dispose() {
                observers = observers - entry
            }
        }
    }

    override fun onNext(value: T) {
        if (isActive) {
            observers.forEach { it.onNext(value) }
        }
    }

    override fun onComplete() {
        if (isActive) {
            isActive = false
            val completed = observers
            observers = emptyList()
            completed.forEach { it.onComplete() }
        }
    }
}
