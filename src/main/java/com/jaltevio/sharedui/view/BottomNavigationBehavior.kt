/*
 * Hides and reveals a bottom bar inside a CoordinatorLayout by sliding it by the vertical distance
 * of nested scrolls, and pins any Snackbar just above it. onStartNestedScroll accepts only
 * vertical scrolls, each pre-scroll then shifts the bar's translationY, and layoutDependsOn
 * re-anchors a Snackbar to the bar whenever the layout asks about it.
 */
package com.jaltevio.sharedui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.snackbar.Snackbar

class BottomNavigationBehavior<V : View>(
    context: Context?,
    attrs: AttributeSet?
) : CoordinatorLayout.Behavior<V>(context, null) {

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        // The result is clamped to 0..height: with height 56, translationY 50 and dy 10, 60
        // becomes 56 (fully off-screen), and a later dy of -70 gives 0 (fully shown). consumed is
        // left untouched, so the scrolling view still gets all of dy.
        val translationY = Math.max(0f, Math.min(child.height.toFloat(), child.translationY + dy))
        child.translationY = translationY
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Ensure we react to vertical scrolling
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }


    private fun anchorSnackbar(child: View, anchor: Snackbar.SnackbarLayout) {
        var layoutParams = anchor.layoutParams
        if (layoutParams is CoordinatorLayout.LayoutParams) {
            layoutParams = layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.anchorId = child.id
            layoutParams.anchorGravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            anchor.layoutParams = layoutParams
        }
    }

    /**
     * Anchoring the Snackbar is only a side effect here; the returned answer comes from super.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        if (dependency is Snackbar.SnackbarLayout) {
            anchorSnackbar(child, dependency)
        }

        return super.layoutDependsOn(parent, child, dependency)
    }

}
