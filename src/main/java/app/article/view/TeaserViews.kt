/*
 * Gathers the widgets of a teaser card from either the full or the compact view binding, so
 * callers use one set of fields for both layouts.
 */
package app.article.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.reach.animatedbutton.AnimatedButton

import databinding.TeaserCardCompactBinding
import databinding.TeaserCardBinding

/**
 * The full binding wins whenever it is non-null; each field falls back to the compact binding, and
 * the !! throws a NullPointerException at construction if both are null.
 */
class TeaserViews(
    binding: TeaserCardBinding?,
    compactBinding: TeaserCardCompactBinding?
) {
    val teaserCover: ImageView = binding?.ivTeaserCover ?: compactBinding?.ivTeaserCover!!
    val teaserContainer: ConstraintLayout = binding?.clTeaser ?: compactBinding?.clTeaser!!
    val teaserHeadline: TextView = binding?.tvTeaserHeadline ?: compactBinding?.tvTeaserHeadline!!
    /**
     * Has no compact fallback, so it is null whenever only the compact binding is given.
     */
    val teaserSummary: TextView? = binding?.tvTeaserSummary      // only on non-compacted cards
    val teaserTag: AppCompatTextView = binding?.tvTeaserTag ?: compactBinding?.tvTeaserTag!!
    val teaserFab: AppCompatImageView = binding?.fabTeaser ?: compactBinding?.fabTeaser!!
    val teaserFlag: TextView = binding?.tvTeaserFlag ?: compactBinding?.tvTeaserFlag!!
    val teaserSeparator: View = binding?.viewTeaserSeparator ?: compactBinding?.viewTeaserSeparator!!
    val teaserTimestamp: TextView = binding?.tvTeaserTimestamp ?: compactBinding?.tvTeaserTimestamp!!
    val teaserCommentsCount: TextView = binding?.tvTeaserCommentsCount ?: compactBinding?.tvTeaserCommentsCount!!
    val teaserCommentButton: ImageView = binding?.btnTeaserComment ?: compactBinding?.btnTeaserComment!!
    val teaserBookmarkButton: AnimatedButton = binding?.btnTeaserBookmark ?: compactBinding?.btnTeaserBookmark!!
}
