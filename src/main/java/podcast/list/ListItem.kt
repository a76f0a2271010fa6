/*
 * Models a click on a podcast list entry as one of two kinds, Teaser or MediaButton, each pairing
 * the clicked View with the entry's PodcastItem view model; PodcastsListFragment exposes them as
 * podcastClicks.
 */
package podcast.list

import android.view.View
import podcast.list.item.PodcastListItem

sealed class ListItem {

    abstract val viewModel: PodcastListItem.PodcastItem

    class Teaser(val view: View, override val viewModel: PodcastListItem.PodcastItem) : ListItem() {
        /**
         * Equal only to another Teaser with an equal view and viewModel; a MediaButton holding the
         * same pair is not equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Teaser) return false

            if (view != other.view) return false
            if (viewModel != other.viewModel) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines both field hashes; for example, a view hash of 2 and a viewModel hash of 5
            // give 2 * 31 + 5 = 67.
            return view.hashCode() * 31 + viewModel.hashCode()
        }

        override fun toString(): String {
            return "Teaser(view=$view, viewModel=$viewModel)"
        }
    }

    class MediaButton(val view: View, override val viewModel: PodcastListItem.PodcastItem) : ListItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MediaButton) return false

            if (view != other.view) return false
            if (viewModel != other.viewModel) return false

            return true
        }

        override fun hashCode(): Int {
            return view.hashCode() * 31 + viewModel.hashCode()
        }

        override fun toString(): String {
            return "MediaButton(view=$view, viewModel=$viewModel)"
        }
    }
}
