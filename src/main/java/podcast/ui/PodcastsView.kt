/*
 * Screen contract that takes pull-to-refresh and snackbar callbacks, shows errors and messages,
 * offers a shared RecyclerView pool and is told of topic updates.
 */
package podcast.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.helpers.SnackbarHelper

interface PodcastsView : SwipeRefreshLayout.OnRefreshListener, SnackbarHelper.SnackbarActions{
    fun showError(error: String)
    val recycledViewPool: RecyclerView.RecycledViewPool
    fun showMessage2(message : String)
    /**
     * A topic page's list was updated.
     */
    fun onTopicUpdated(topicKey: String)
}
