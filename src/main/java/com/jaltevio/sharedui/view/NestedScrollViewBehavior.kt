/*
 * Forwards the direction of vertical nested scrolls inside a CoordinatorLayout to a ScrollListener
 * and leaves the child view itself unchanged.
 */
package com.jaltevio.sharedui.view

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

open class NestedScrollViewBehavior<V : View>(
    private val callback: ScrollListener
) : CoordinatorLayout.Behavior<V>() {

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        // Only the consumed vertical distance counts: positive dy calls onScrollDown, negative dy
        // calls onScrollUp, and zero calls nothing.
        when {
            dyConsumed > 0 -> callback.onScrollDown()
            dyConsumed < 0 -> callback.onScrollUp()
        }
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Vertical scrolls are always accepted; other axes fall back to super.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL ||
                super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
    }

    interface ScrollListener {
        fun onScrollUp()
        fun onScrollDown()
    }
}
