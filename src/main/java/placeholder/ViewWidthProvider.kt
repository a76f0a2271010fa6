/*
 * Remembers the measured widths of views by string id, with separate portrait and landscape slots,
 * so placeholders can be sized from earlier layouts. watchView records a view's measured width
 * right away if it is laid out, or once on its next layout change. It skips ids that already have
 * a positive width for the current orientation. getViewWidth returns 0 for unknown ids, and any
 * orientation other than portrait or landscape makes width selection and recording throw.
 */
package placeholder

import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.content.res.Resources
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.core.view.ViewCompat

interface ViewWidthProvider {

    fun getViewWidth(resources: Resources, viewId: String): Int

    fun watchView(viewId: String, view: View)

    class ViewWidthStore(
        private val orientation: (Resources) -> Int = { it.configuration.orientation }
    ) : ViewWidthProvider {

        // Holds one ViewWidth per id, replaced on every record.
        private val widthsByView = mutableMapOf<String, ViewWidth>()

        private fun widthForOrientation(w: ViewWidth, orientation: Int): Int = when (orientation) {
            ORIENTATION_PORTRAIT -> w.portraitWidth
            ORIENTATION_LANDSCAPE -> w.landscapeWidth
            else -> throw IllegalArgumentException("Unknown orientation $orientation")
        }

        private fun selectWidth(w: ViewWidth, resources: Resources): Int =
            widthForOrientation(w, getOrientation(resources))

        // An unknown id yields 0, so the slot for the other orientation starts at 0 rather than
        // the -1 default.
        private fun getLandscapeWidthOf(viewId: String): Int = widthsByView[viewId]?.landscapeWidth ?: 0

        private fun getPortraitWidthOf(viewId: String): Int = widthsByView[viewId]?.portraitWidth ?: 0

        private fun getOrientation(resources: Resources): Int = orientation(resources)

        override fun getViewWidth(resources: Resources, viewId: String): Int =
            widthsByView[viewId]?.let { selectWidth(it, resources) } ?: 0

        override fun watchView(viewId: String, view: View) {
            val resources = view.resources
            // Only the current orientation counts, so a width recorded in the other orientation
            // still lets this view be measured now.
            if (getViewWidth(resources, viewId) > 0) {
                return
            }
            // Measure now if laid out, otherwise wait for the next layout pass
            if (!ViewCompat.isLaidOut(view) || view.isLayoutRequested) {
                val changeListener: View.OnLayoutChangeListener = object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        l: Int,
                        t: Int,
                        r: Int,
                        b: Int,
                        oldL: Int,
                        oldT: Int,
                        oldR: Int,
                        oldB: Int
                    ) {
                        // Removing the listener first makes it fire only once per watchView call.
                        v.removeOnLayoutChangeListener(this)
                        // The orientation is read at layout time, using the resources captured
                        // from the view.
                        recordWidth(resources, viewId, view.measuredWidth)
                    }
                }
                view.addOnLayoutChangeListener(changeListener)
            } else {
                recordWidth(resources, viewId, view.measuredWidth)
            }
        }

        @VisibleForTesting
        fun recordWidth(resources: Resources, viewId: String, width: Int) {
            val currentOrientation = getOrientation(resources)
            // Only the current orientation's slot is replaced. Example: portrait 1080 recorded
            // earlier, then a landscape record of 1920, gives ViewWidth(1080, 1920).
            val newWidth: ViewWidth = when (currentOrientation) {
                ORIENTATION_PORTRAIT -> ViewWidth(
                    portraitWidth = width,
                    landscapeWidth = getLandscapeWidthOf(viewId)
                )
                ORIENTATION_LANDSCAPE -> ViewWidth(
                    portraitWidth = getPortraitWidthOf(viewId),
                    landscapeWidth = width
                )
                else -> throw IllegalArgumentException("Unknown orientation $currentOrientation")
            }
            widthsByView[viewId] = newWidth
        }
    }

    /**
     * Holds the widths for the two orientations. The store always passes both, so the -1 defaults
     * apply only when a ViewWidth is built elsewhere.
     */
    class ViewWidth(
        val portraitWidth: Int = -1,
        val landscapeWidth: Int = -1
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ViewWidth) return false

            if (portraitWidth != other.portraitWidth) return false
            if (landscapeWidth != other.landscapeWidth) return false

            return true
        }

        /**
         * Combines the same two fields that equals compares, so equal widths hash alike.
         */
        override fun hashCode(): Int =
            (portraitWidth * 31) + landscapeWidth

        override fun toString(): String =
            "ViewWidth(portraitWidth=$portraitWidth, landscapeWidth=$landscapeWidth)"

    }
}
