/*
 * Context extension helpers for finding the hosting Activity, measuring the window and reading the
 * night-mode flag.
 */
package app.util.context

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * Unwraps ContextWrapper layers until an Activity appears; a null base context or a non-wrapper
 * context returns null. A theme wrapper around an Activity resolves in one step.
 */
fun Context.findActivity(): Activity? {
    var context = this
    while (true) {
        when (context) {
            is Activity -> return context
            is ContextWrapper -> {
                val baseContext = context.baseContext ?: return null
                context = baseContext
            }
            else -> return null
        }
    }
}

fun Context.getWindowBounds(): Rect {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager

    // API 30 and later return the current window's bounds; older versions place the default
    // display's pixel size at origin 0,0.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        windowManager.currentWindowMetrics.bounds
    } else {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
    }
}

/**
 * Masks uiMode down to its night bits, so both undefined and no-night modes give false.
 */
fun Context.isDarkMode() = resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) ==
        Configuration.UI_MODE_NIGHT_YES
