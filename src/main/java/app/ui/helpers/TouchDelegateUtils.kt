package app.ui.helpers

import android.app.Activity
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import app.util.context.findActivity

object TouchDelegateUtils {

    /**
     * Touches inside touchArea, given in the coordinates of the view the delegate is set on, are
     * passed on to the view.
     */
    @JvmStatic
    fun createTouchDelegate(view: View, touchArea: Rect): TouchDelegate =
        TouchDelegate(touchArea, view)

    /**
     * The Activity behind the view's context, or null when the context does not wrap one.
     */
    @JvmStatic
    fun findActivity(view: View): Activity? = view.context.findActivity()
}
