/*
 * Supplies the followed-tags screen to a shared base fragment: its title, its empty-state message,
 * a view model scoped to this fragment, and a Lottie empty-state animation recoloured through
 * TagAnimator. The base class reads these overrides, and this subclass holds no other state.
 */
package app.tags

import androidx.fragment.app.viewModels
import app.ui.icons.TagAnimator
import com.airbnb.lottie.LottieAnimationView
import com.jaltevio.discover.R.color as ColorRes
import com.jaltevio.discover.R.raw as StringIds
import com.jaltevio.discover.R.string as StringRes
import com.jaltevio.discover.followed_content.tags.FollowedTagsViewModel

class FollowedTagsFragment : FollowedTagsFragmentBase() {

    /**
     * The viewModels delegate creates this lazily on first access and keeps it for the fragment's
     * lifetime.
     */
    private val viewModel by viewModels<FollowedTagsViewModel>()

    override val screenTitle: String
        get() = getString(StringRes.discover_tags_title)

    override val listViewModel: FollowedTagsViewModel
        get() = viewModel

    public override val emptyMessageRes: Int
        get() = StringRes.discover_followed_tags_empty

    override fun playEmptyAnimation(lottieAnimationView: LottieAnimationView) {
        TagAnimator.applyTagColors(
                requireContext(),
                StringIds.follow_a_tags,
                ColorRes.colorPrimaryVariant,
                ColorRes.colorPrimaryOnSurface,
                ColorRes.colorSurface,
                ColorRes.textColorSecondary,
                lottieAnimationView
        )
    }

    companion object {
        fun newInstance() = FollowedTagsFragment()
    }
}
