package threading

import android.os.Looper

/**
 * Stores are used from the main thread only; check() fails on any other thread.
 */
object ThreadGuard {

    fun check() {
        check(Looper.myLooper() == Looper.getMainLooper()) {
            "Expected the main thread but was ${Thread.currentThread().name}"
        }
    }
}
