/*
 * Fades each newly bound item's alpha from the given starting value, 0 by default, up to fully
 * opaque; with from = 0.5 an item starts half transparent.
 */
package app.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class FadeInAdapter(
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        private val from: Float = 0f
) : BaseAnimationAdapter(adapter) {

    override fun createAnimators(view: View): Array<Animator> {
        return arrayOf<Animator>(ObjectAnimator.ofFloat(view, "alpha", from, 1f))
    }

}
