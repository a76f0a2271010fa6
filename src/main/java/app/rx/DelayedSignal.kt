/*
 * Holds small Rx helpers: a shared sentinel object emitted as a bare signal, null-tolerant
 * disposal checks, and a delayed callback delivered on the main thread.
 */
package app.rx

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

object DelayedSignal {

    private val sentinel = Any()

    fun getSentinel() = sentinel

    /**
     * Treats a missing subscription the same as a disposed one, so disposeIfActive skips both
     * cases.
     */
    fun isDisposedOrNull(subscription: Disposable?): Boolean {
        return null == subscription || subscription.isDisposed
    }

    @JvmStatic
    fun disposeIfActive(sub: Disposable?) {
        if (!isDisposedOrNull(sub)) {
            sub!!.dispose()
        }
    }

    // Emits the sentinel to the action on the main thread once the delay has passed.
    fun schedule(action: Consumer<in Any>, delay: Long, timeUnit: TimeUnit): Disposable {
        // delay runs on Rx's computation scheduler by default; if the returned Disposable is
        // disposed before the delay elapses, the action is never called.
        return Observable.fromCallable {
            sentinel
        }
                .delay(delay, timeUnit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action)
    }
}
