/*
 * Runs short show and hide animations on views through each view's ViewPropertyAnimator: a pop-in
 * scale, a shrink-and-fade out, and vertical slides that fade in or out. Interpolators are created
 * on first request and then reused. The listener classes reset scale, alpha and visibility to
 * resting values when an animation ends or is cancelled, so the next animation starts from a known
 * state. The scale animations use the 200 ms duration field, while the slides set 500 ms on the
 * animator.
 */
package app.ui.helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

object ViewAnimator {

    /**
     * Only scaleIn and scaleOut read this field. Inside the slides, duration = 500 sets the
     * animator's own property, not this field.
     */
    private var duration: Int = 200

    private var fastOutSlowInInterpolator: Interpolator? = null

    /**
     * The first call builds the interpolator and later calls return the same instance; the other
     * four getters work the same way.
     */
    @JvmStatic
    fun fastOutSlowInInterpolator(): Interpolator {
        if (fastOutSlowInInterpolator == null) {
            fastOutSlowInInterpolator = FastOutSlowInInterpolator()
        }
        return fastOutSlowInInterpolator!!
    }

    private var linearInterpolator: Interpolator? = null

    @JvmStatic
    fun linearInterpolator(): Interpolator {
        if (linearInterpolator == null) {
            linearInterpolator = LinearInterpolator()
        }
        return linearInterpolator!!
    }

    private var accelerateInterpolator: Interpolator? = null

    fun accelerateInterpolator(): Interpolator {
        if (accelerateInterpolator == null) {
            accelerateInterpolator = AccelerateInterpolator()
        }
        return accelerateInterpolator!!
    }

    private var decelerateInterpolator: Interpolator? = null

    fun decelerateInterpolator(): Interpolator {
        if (decelerateInterpolator == null) {
            decelerateInterpolator = DecelerateInterpolator()
        }
        return decelerateInterpolator!!
    }

    private var overshootInterpolator: Interpolator? = null

    fun overshootInterpolator(): Interpolator {
        if (overshootInterpolator == null) {
            overshootInterpolator = OvershootInterpolator()
        }
        return overshootInterpolator!!
    }

    /**
     * scaleIn and slideInFrom use this check to skip views that are already fully shown.
     */
    fun isVisibleAndOpaque(v: View) =
        v.run { visibility == VISIBLE && alpha == 1f }

    fun scaleIn(v: View) {
        if (isVisibleAndOpaque(v)) return

        // Cancelling must come first. A running scaleOut fires HideListener on cancel and sets the
        // view GONE, so the values below have to be set after it.
        v.animate().cancel()
        // Show the view fully opaque; only its scale is animated.
        v.visibility = VISIBLE
        v.alpha = 1f

        // Start the zoom animation from zero scale.
        v.scaleX = 0f
        v.scaleY = 0f
        // ViewPropertyAnimator starts on its own without start(), growing the view from 0 to 1
        // with an overshoot over 200 ms.
        v.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(duration.toLong())
                .setInterpolator(overshootInterpolator())
                .setListener(ScaleResetListener(v))
    }

    /**
     * Restores full scale on end or cancel, so an interrupted pop-in never leaves the view shrunk.
     */
    private class ScaleResetListener(private val view: View) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            view.scaleX = 1f
            view.scaleY = 1f
        }

        override fun onAnimationCancel(animation: Animator) {
            view.scaleX = 1f
            view.scaleY = 1f
        }
    }

    fun scaleOut(v: View) {
        // A GONE view is left alone; a visible or INVISIBLE view shrinks to 60% and fades out.
        if (v.visibility == GONE) return

        // Start the scale out animation
        v.animate().alpha(0f)
                .scaleX(0.6f)
                .scaleY(0.6f)
                .setDuration(duration.toLong())
                .setInterpolator(accelerateInterpolator())
                .setListener(HideListener(v))
    }

    private class HideListener(private val view: View) : AnimatorListenerAdapter() {

        override fun onAnimationCancel(animation: Animator) {
            finishAnimation()
        }

        override fun onAnimationEnd(animation: Animator) {
            finishAnimation()
        }

        /**
         * Alpha and scale are reset before hiding, so the view has normal size and opacity the
         * next time it is shown. A cancel ends in GONE just like a normal finish.
         */
        private fun finishAnimation() {
            view.alpha = 1f
            view.scaleX = 1f
            view.scaleY = 1f
            view.visibility = GONE
        }
    }

    /**
     * The view starts transparent and shifted startY pixels down (positive y points down), then
     * moves back to its layout position over 500 ms.
     */
    private fun slideInFrom(v: View, startY: Int, listener: Animator.AnimatorListener?) {
        if (isVisibleAndOpaque(v)) return

        // "Prepare" the view, so that it can be animated.
        v.visibility = VISIBLE
        v.alpha = 0f
        v.translationY = startY.toFloat()

        // Start the slide up animation
        v.animate().apply {
            alpha(1f)
            translationY(0f)
            interpolator = fastOutSlowInInterpolator()
            duration = 500
            setListener(listener)
            start()
        }
    }

    fun slideInFromBottom(v: View, listener: Animator.AnimatorListener?) {
        // measuredHeight is 0 before the view has been measured, and then the view only fades in.
        // A measured 120 px view starts 120 px below its position.
        slideInFrom(v, v.measuredHeight, listener)
    }

    fun slideIn(v: View, startY: Int) {
        slideInFrom(v, startY, null)
    }

    fun slideOutToBottom(v: View) = slideOutTo(v, v.measuredHeight, null)

    fun slideOutTo(v: View, destY: Int, listener: Animator.AnimatorListener?) {

        // The view is reset to visible, opaque and in place first, so the slide always starts from
        // the same point.
        v.run {
            visibility = VISIBLE
            alpha = 1f
            translationY = 0f
        }

        // The view ends transparent and shifted by destY, but its visibility stays VISIBLE; any
        // hiding is left to the listener.
        v.animate().run {
            alpha(0f)
            translationY(destY.toFloat())
            interpolator = fastOutSlowInInterpolator()
            duration = 500
            setListener(listener)
            start()
        }
    }
}
