package app.ui.util

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.ui.inflate

object ViewUtils {

    /**
     * Inflates the layout with parent's layout params, without attaching it to parent.
     */
    @JvmStatic
    fun inflate(parent: ViewGroup, @LayoutRes layoutRes: Int): View = parent.inflate(layoutRes)

    /**
     * The view's whole area in its own coordinates, so only meaningful after layout.
     */
    @JvmStatic
    fun getTouchArea(view: View): Rect = Rect(0, 0, view.width, view.height)

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }
}
