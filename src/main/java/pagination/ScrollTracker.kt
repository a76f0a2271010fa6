package pagination

import androidx.recyclerview.widget.RecyclerView
import scroll.ScrollOffsetListener

/**
 * Follows a list's scrolling and keeps the deepest point reached, as the percentage of items seen
 * up to the last visible one. The percentage only grows; an empty list reads 0.
 */
open class ScrollTracker(private val positionProvider: ListPositionProvider) : ScrollOffsetListener() {

    /**
     * Implemented by the views whose lists are tracked.
     */
    interface Listener

    var percentageViewed: Int = 0
        private set

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val itemCount = positionProvider.getItemCount()
        if (itemCount > 0) {
            val seen = (positionProvider.getLastVisiblePosition() + 1).coerceIn(0, itemCount)
            percentageViewed = maxOf(percentageViewed, seen * 100 / itemCount)
        }
    }
}
