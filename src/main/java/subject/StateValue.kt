package subject

import reactive.Disposable
import reactive.Observer

/**
 * A PublishSubject that keeps the latest value and hands it to each new observer first.
 */
class StateValue<T>(initialValue: T) : PublishSubject<T>() {

    var value: T = initialValue
        private set

    override fun subscribe(observer: Observer<in T>): Disposable {
        if (isActive) {
            observer.onNext(value)
        }
        return super.subscribe(observer)
    }

    override fun onNext(value: T) {
        if (isActive) {
            this.value = value
        }
        super.onNext(value)
    }
}
