package reactive

/**
 * Receives the values of a store's states, labels or intents until it is completed.
 */
interface Observer<in T> {

    fun onNext(value: T)

    fun onComplete()
}

/**
 * Builds an Observer from the two callbacks; either may be left out.
 */
fun <T> observer(onComplete: () -> Unit = {}, onNext: (T) -> Unit = {}): Observer<T> =
    object : Observer<T> {
        override fun onNext(value: T) {
            onNext.invoke(value)
        }

        override fun onComplete() {
            onComplete.invoke()
        }
    }
