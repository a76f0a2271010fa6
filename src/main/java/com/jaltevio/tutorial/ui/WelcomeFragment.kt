/*
 * Shows the tutorial's first page with a tinted Lottie animation, set up the same way as
 * TapATagFragment. A tap swaps this page for TapATagFragment. The companion holds the back-stack
 * name that the last page pops to.
 */
package com.jaltevio.tutorial.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.jaltevio.tutorial.R
import com.jaltevio.tutorial.databinding.TutorialWelcomeFragmentBinding
import extensions.LottieTintHelper
import viewbinding.viewBinding
import tinting.TagOutline
import tinting.TagRange

class WelcomeFragment : Fragment(R.layout.tutorial_welcome_fragment) {
    private val binding by viewBinding(TutorialWelcomeFragmentBinding::bind)

    private fun prepareLottieTinting(): Pair<List<TagOutline>, List<TagRange>> {
        val colorizedOutlines = listOf(
            TagOutline("PoliticsTopic Outlines", "**", "Fill 1"),
            TagOutline("Selector Outlines", "**", "Fill 1")
        )

        // Both ranges use the same layer path and split 1..45 at 36. Only the lower range, 1..35,
        // passes the extra true argument.
        val colorizedTagRanges = listOf(
            TagRange("NavigationBar Outlines", "Group", "Fill 1", 36..45),
            TagRange("NavigationBar Outlines", "Group", "Fill 1", 1..35, true)
        )

        return colorizedOutlines to colorizedTagRanges
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LottieTintHelper.applyTint(
            lottieView = binding.lavTutorialWelcome,
            resId = R.raw.lottie_tutorial_welcome,
            tintPrepareCallback = ::prepareLottieTinting
        )
        // A tap moves on to the tutorial's second page; Back returns to this one.
        view.setOnClickListener {
            // Fragment.id is this fragment's own container, so the next page takes its place.
            // Because the transaction is on the back stack without a name, Back reverses both the
            // remove and the add and brings this page back.
            parentFragmentManager.beginTransaction()
                .remove(this)
                .add(id, TapATagFragment())
                .addToBackStack(null)
                .commit()
        }
    }

    companion object {
        /** The back-stack entry the host opens the tutorial under; its last page pops it. */
        const val BACK_STACK_NAME = "tutorial"
    }
}
