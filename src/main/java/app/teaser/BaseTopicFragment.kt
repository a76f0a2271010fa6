package app.teaser

import com.jaltevio.topic.ui.TopicFragmentBase
import androidx.recyclerview.widget.RecyclerView
import teaser.TeaserAdapterDelegate

/**
 * A page of the topics pager: one topic's teaser list. The pager tells the page when it is
 * selected and when its topic was updated.
 */
abstract class BaseTopicFragment : TopicFragmentBase() {

    abstract var teaserAdapterDelegate: TeaserAdapterDelegate

    abstract fun onPageSelected()

    abstract fun notifyTopicUpdated()

    /**
     * How far the list has scrolled, in pixels.
     */
    abstract fun getHeaderOffset(): Int

    abstract fun addScrollListener(scrollListener: RecyclerView.OnScrollListener?)

    abstract fun removeScrollListener(scrollListener: RecyclerView.OnScrollListener?)
}
