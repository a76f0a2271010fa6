package insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

object StatusBarHeightObserver {

    /**
     * Emits the status bar height in pixels each time the view is given window insets. The insets
     * are passed on unchanged; the listener is removed when the subscription ends.
     */
    @JvmStatic
    fun observe(view: View): Flowable<Int> =
        Flowable.create({ emitter ->
            ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
                emitter.onNext(insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
                insets
            }
            emitter.setCancellable { ViewCompat.setOnApplyWindowInsetsListener(view, null) }
            ViewCompat.requestApplyInsets(view)
        }, BackpressureStrategy.LATEST)
}
