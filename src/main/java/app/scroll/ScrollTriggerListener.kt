package app.scroll

import android.annotation.SuppressLint
import android.os.Handler
import androidx.recyclerview.widget.RecyclerView
import com.jaltevio.article.fragment.ArticleFragmentView

/**
 * A listener that triggers the show action when scrolling settles: immediately at the top or bottom,
 * otherwise after a delay of 5 seconds.
 *
 * To listen to the show action, implement the [ShowCallback] interface.
 */
internal class ScrollTriggerListener(
    private val view: ArticleFragmentView,
    private val handler: Handler,
    private val listener: ShowCallback
) : RecyclerView.OnScrollListener() {

    fun cancelPending() {
        // Passing null removes every callback and message on this handler, not only the pending
        // show.
        handler.removeCallbacksAndMessages(null)
    }

    @SuppressLint("SwitchIntDef")
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_SETTLING, RecyclerView.SCROLL_STATE_IDLE -> {
                val adapter = recyclerView.adapter
                val lm = view.getLayoutManager()
                // Returns NO_POSITION when no item is fully visible, for example when one item is
                // taller than the list, so the top is not detected then.
                val firstPosition = lm.findFirstCompletelyVisibleItemPosition()
                val lastPosition = lm.findLastVisibleItemPosition()
                // With an empty adapter both sides are -1 (NO_POSITION and itemCount - 1), so an
                // empty list counts as the bottom and shows at once.
                val isAtBottom = (adapter != null) && (lastPosition == adapter.itemCount - 1)
                val isAtTop = firstPosition == 0
                val isMiddle = !isAtTop && !isAtBottom
                if (isMiddle) {
                    // In the middle of the content the listener is called after a delay
                    handler.postDelayed({ listener.show() }, 5000L)
                } else {
                    // Any state other than settling or idle, such as dragging, drops the pending
                    // delayed show.
                    listener.show() // Call the listener when you scroll at the top or bottom
                }
            }
            else -> handler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Receives the show action triggered by the [ScrollTriggerListener].
     */
    fun interface ShowCallback {
        /**
         * Called when the show action is triggered.
         */
        fun show()
    }
}
