/*
 * Fills in the authors variant of the shared followed-content fragment with an empty-list message
 * resource, a screen title and a Lottie empty-state animation. It also supplies a fragment-scoped
 * view model that serves as the list source.
 */
package app.discover.followedauthors

import androidx.fragment.app.viewModels
import app.ui.icons.TagAnimator
import com.airbnb.lottie.LottieAnimationView
import com.jaltevio.discover.R
import com.jaltevio.discover.followed_content.authors.FollowedAuthorsViewModel
import app.discover.followedauthors.FollowedAuthorsFragmentBase as BaseFollowedFragment

class FollowedAuthorsFragment : BaseFollowedFragment() {

    override val emptyMessageRes: Int
        get() = R.string.discover_followed_authors_empty

    override val screenTitle: String
        get() = getString(R.string.discover_authors_title)

    override fun playEmptyAnimation(lottieAnimationView: LottieAnimationView) {
        // Hands the follow-an-author animation resource, four theme colour resources and the
        // target view to TagAnimator.
        TagAnimator.applyStatusBarColors(
            requireContext(),
            R.raw.follow_an_authors,
            R.color.colorPrimaryVariant,
            R.color.colorPrimaryOnSurface,
            R.color.colorSurface,
            R.color.textColorSecondary,
            lottieAnimationView,
        )
    }

    /**
     * viewModels() creates the view model lazily on first access, scoped to this fragment.
     */
    override val listViewModel: FollowedAuthorsViewModel by viewModels()

    companion object {
        fun newInstance(): FollowedAuthorsFragment {
            return FollowedAuthorsFragment()
        }
    }

}
