/*
 * Defines what a podcast list screen offers its presenters, and the single state object it
 * renders. Presenters read activity and the two click streams, and push ViewState values through
 * render. ViewState can only be built through its Factory. Each factory method sets one concern
 * (loading, mini player, podcasts, snackbar or error) and leaves the other flags false and the
 * other fields null, so each render carries one kind of update.
 */
package podcast.list

import android.app.Activity
import io.reactivex.Observable
import podcast.list.item.PodcastListItem as PodcastViewModel

/**
 * The view interface for the [PodcastListPresenter].
 */
interface PodcastListView {

    val mediaBrowserActivity: MediaHost?

    val activity: Activity?

    val podcastClicks: Observable<ListItem>

    /**
     * Each emitted Int reaches the presenter's retry handlers as tapCount, and each emission
     * triggers an eviction and a reload.
     */
    val retryClicks: Observable<Int>

    /**
     * The private constructor limits construction to the Factory methods below.
     */
    class ViewState private constructor(
        val isLoading: Boolean,
        val error: Throwable?,
        val snackBarError: String?,
        val isPaymentRequired: Boolean,
        val appUpdateRequired: Boolean,
        val displayMiniPlayer: Boolean,
        val podcastsList: List<PodcastViewModel>?
    ) {

        companion object Factory {

            fun loadingState() = ViewState(
                isLoading = true,
                error = null,
                snackBarError = null,
                isPaymentRequired = false,
                appUpdateRequired = false,
                displayMiniPlayer = false,
                podcastsList = null
            )

            fun miniPlayerState() = ViewState(
                isLoading = false,
                error = null,
                snackBarError = null,
                isPaymentRequired = false,
                appUpdateRequired = false,
                displayMiniPlayer = true,
                podcastsList = null
            )

            /**
             * A null list is accepted; toString then reports a size of 0.
             */
            fun podcastsState(podcastsList: List<PodcastViewModel>?) = ViewState(
                isLoading = false,
                error = null,
                snackBarError = null,
                isPaymentRequired = false,
                appUpdateRequired = false,
                displayMiniPlayer = false,
                podcastsList = podcastsList
            )

            /**
             * The message may be null; it comes either from the playback error formatter or from
             * the fixed connecting text.
             */
            fun snackBarState(message: String?) = ViewState(
                isLoading = false,
                error = null,
                snackBarError = message,
                isPaymentRequired = false,
                appUpdateRequired = false,
                displayMiniPlayer = false,
                podcastsList = null
            )

            /**
             * The throwable is whatever ended the load stream in PodcastListPresenter.bind.
             */
            fun errorState(throwable: Throwable?) = ViewState(
                isLoading = false,
                error = throwable,
                snackBarError = null,
                isPaymentRequired = false,
                appUpdateRequired = false,
                displayMiniPlayer = false,
                podcastsList = null
            )
        }

        // The log text shows only the list's size, not its items, and leaves out appUpdateRequired
        // and displayMiniPlayer.
        override fun toString(): String {
            val size = podcastsList?.size ?: 0
            return "ViewModel{" +
                    "podcastsSize=" + size +
                    ", isLoading=" + isLoading +
                    ", error=" + error +
                    ", snackBarError=" + snackBarError +
                    ", isPaymentRequired=" + isPaymentRequired +
                    '}'.toString()
        }
    }

    /**
     * Renders the given [viewModel] `viewModel` to the screen.
     */
    fun render(viewModel: ViewState)
}
