package ui

import android.os.Handler
import android.os.Looper

/**
 * Runs view work on the main thread.
 */
object UiHelper {

  private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

  /** Runs [block] now when called on the main thread, otherwise posts it to the main thread. */
  fun runOnMain(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      block()
    } else {
      mainHandler.post(block)
    }
  }
}
