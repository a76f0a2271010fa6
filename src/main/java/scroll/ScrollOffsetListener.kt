package scroll

import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener that remembers how far its list is scrolled vertically, in pixels, as of the
 * last scroll event. Reads 0 until the list has scrolled.
 */
open class ScrollOffsetListener : RecyclerView.OnScrollListener() {

    private var offset: Int = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        offset = recyclerView.computeVerticalScrollOffset()
    }

    fun getOffset(): Int = offset
}
