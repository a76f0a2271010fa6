/*
 * Wraps another RecyclerView adapter, forwarding creation, binding, counts, ids, view types and
 * lifecycle callbacks to it, and plays entry animations as items are bound. Subclasses supply the
 * animators through createAnimators. On each bind the wrapped adapter fills the holder first, then
 * animateHolder either animates the view or resets it. lastPosition is the shared state: it holds
 * the last position animated, so an item animates the first time it scrolls in and not again on
 * later binds.
 */
package app.ui

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator

import androidx.recyclerview.widget.RecyclerView

import app.ui.helpers.ViewAnimator

abstract class BaseAnimationAdapter(
        private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Animation length in milliseconds, applied to every animator; 300 unless setDuration changes
     * it.
     */
    private var duration = 300
    private var interpolator: Interpolator = ViewAnimator.linearInterpolator()
    /**
     * Starts at -1 so the first bound item, position 0, lies above it and gets animated.
     */
    private var lastPosition = -1
    /**
     * While true, positions at or below lastPosition are reset instead of animated.
     */
    private var animateFirstOnly = true


    override fun getItemId(position: Int): Long {
        return adapter.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int {
        return adapter.getItemViewType(position)
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        adapter.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        adapter.onBindViewHolder(holder, position)
        animateHolder(holder)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        adapter.onBindViewHolder(holder, position, payloads)
        animateHolder(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return adapter.onCreateViewHolder(parent, viewType)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        adapter.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        adapter.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        adapter.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        adapter.onViewRecycled(holder)
        super.onViewRecycled(holder)
    }

    /**
     * Registers the observer with both adapters, so change notifications raised by the wrapped
     * adapter reach the RecyclerView observing this wrapper.
     */
    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.registerAdapterDataObserver(observer)
        adapter.registerAdapterDataObserver(observer)
    }

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.unregisterAdapterDataObserver(observer)
        adapter.unregisterAdapterDataObserver(observer)
    }

    /**
     * Returns a view to its untouched state, because a recycled view may still carry alpha,
     * offsets or rotation from an animation it ran at another position. Both pivots go to the
     * view's centre, taken from its measured size.
     */
    private fun resetView(view: View) {
        view.alpha = 1f
        view.scaleY = 1f
        view.scaleX = 1f
        view.translationY = 0f
        view.translationX = 0f
        view.rotation = 0f
        view.rotationY = 0f
        view.rotationX = 0f
        view.pivotY = view.measuredHeight / 2f
        view.pivotX = view.measuredWidth / 2f
        view.animate().setInterpolator(null).setStartDelay(0L)
    }

    override fun getItemCount(): Int {
        return adapter.getItemCount()
    }

    /**
     * Moves the animation threshold: after setLastPosition(9), binds of positions 0 to 9 are reset
     * and only position 10 onward animates.
     */
    fun setLastPosition(lastPosition: Int) {
        this.lastPosition = lastPosition
    }

    private fun animateHolder(holder: RecyclerView.ViewHolder) {
        val position = holder.getBindingAdapterPosition()
        // Example: after scrolling down through positions 0 to 5, lastPosition is 5; rebinding
        // position 3 on the way back up resets it, while binding 6 animates it and sets
        // lastPosition to 6.
        if (animateFirstOnly && position <= lastPosition) {
            resetView(holder.itemView)
        } else {
            // Each animator from the subclass is started with the configured duration and given
            // the configured interpolator.
            val createAnimators = createAnimators(holder.itemView)
            for (createAnimator in createAnimators) {
                createAnimator.setDuration(duration.toLong()).start()
                createAnimator.setInterpolator(interpolator)
            }
            lastPosition = position
        }
    }

    protected abstract fun createAnimators(view: View): Array<Animator>

    fun setDuration(duration: Int) {
        this.duration = duration
    }

    fun setInterpolator(interpolator: Interpolator) {
        this.interpolator = interpolator
    }
}
