package tv.teads.sdk.renderer

import android.view.View

/**
 * Stand-in for the Teads SDK renderer helpers (not served): shows and hides ad views.
 */
object ViewUtils {
    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }
}
