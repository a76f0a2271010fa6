/*
 * Slides each newly bound item up from a vertical offset to its resting place, starting 300 pixels
 * below unless setTranslationY changes the offset.
 */
package app.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class TranslateInAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) : BaseAnimationAdapter(adapter) {

    /**
     * Offset in pixels, read each time animators are created, so a change affects only later
     * binds.
     */
    private var translationY = 300

    override fun createAnimators(view: View): Array<Animator> {
        return arrayOf<Animator>(ObjectAnimator.ofFloat(view, "translationY", translationY.toFloat(), 0f))
    }

    fun setTranslationY(translationY: Int) {
        this.translationY = translationY
    }
}
