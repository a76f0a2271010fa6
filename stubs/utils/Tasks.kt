package utils

import android.os.Handler
import android.os.Looper

/**
 * Stand-in for the Teads SDK's task helper (not served): runs [task] on the main thread, at once
 * when already there, else posted to it.
 */
fun runTask(task: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) task() else Handler(Looper.getMainLooper()).post(task)
}
