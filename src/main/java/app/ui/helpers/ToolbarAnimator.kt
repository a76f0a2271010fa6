package app.ui.helpers

import android.view.View

/**
 * Slides a toolbar out above its top edge and back. A new call replaces a running animation.
 */
object ToolbarAnimator {

    private const val DURATION_MS = 200L

    @JvmStatic
    fun show(view: View) {
        view.animate().cancel()
        view.animate()
            .translationY(0f)
            .setInterpolator(ViewAnimator.fastOutSlowInInterpolator())
            .setDuration(DURATION_MS)
            .start()
    }

    @JvmStatic
    fun hide(view: View) {
        view.animate().cancel()
        view.animate()
            .translationY(-view.height.toFloat())
            .setInterpolator(ViewAnimator.fastOutSlowInInterpolator())
            .setDuration(DURATION_MS)
            .start()
    }
}
