/*
 * Shows the tutorial's last page: a Lottie animation with chosen layers tinted, plus a tap handler
 * that ends the tutorial. onViewCreated passes LottieTintHelper the view, the raw animation
 * resource and a function reference to prepareLottieTinting, so the helper builds the tint targets
 * itself. The tap pops the back stack up to the entry named by WelcomeFragment.BACK_STACK_NAME.
 */
package com.jaltevio.tutorial.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.jaltevio.tutorial.R
import com.jaltevio.tutorial.databinding.TutorialTapATagFragmentBinding
import extensions.LottieTintHelper
import viewbinding.viewBinding
import tinting.TagOutline
import tinting.TagRange

class TapATagFragment : Fragment(R.layout.tutorial_tap_a_tag_fragment) {
    private val binding by viewBinding(TutorialTapATagFragmentBinding::bind)

    /**
     * Builds two lists: outline entries made of three strings each, and range entries that add an
     * IntRange. They are returned as a Pair, outlines first.
     */
    private fun prepareLottieTinting(): Pair<List<TagOutline>, List<TagRange>> {
        val colorizedOutlines = listOf(
            TagOutline("TagSelected Outlines", "**", "Fill 1"),
            TagOutline("Tag Outlines", "**", "Fill 1"),
            TagOutline("appbarstatusbartags Outlines", "Group 1", "Fill 1"),
            TagOutline("appbarstatusbartags Outlines", "Group 16", "Fill 1"),
            TagOutline("appbarstatusbar Outlines", "Group 19", "Fill 1"),
        )

        val colorizedTagRanges = listOf(
            TagRange("Tick Outlines", "Group", "Fill 1", 2..4),
            TagRange("NewTag Outlines", "Group", "Fill 1", 3..12),
            TagRange("TagList Outlines", "Group", "Fill 1", 9..55),
        )

        return colorizedOutlines to colorizedTagRanges
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LottieTintHelper.applyTint(
            lottieView = binding.lavTutorialTapATag,
            resId = R.raw.lottie_follow_a_tags,
            tintPrepareCallback = ::prepareLottieTinting
        )
        // A tap on the last page closes the tutorial: both pages leave and the topics show.
        view.setOnClickListener {
            // POP_BACK_STACK_INCLUSIVE removes the named entry as well as every entry above it, so
            // both tutorial pages go at once. If no entry with that name is on the stack, nothing
            // is popped.
            parentFragmentManager.popBackStack(WelcomeFragment.BACK_STACK_NAME, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }
}
