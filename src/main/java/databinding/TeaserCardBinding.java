/*
 * Gives typed references to the child views of the teaser_card layout. inflate always inflates
 * without attaching, optionally adds the root to the parent itself, and then delegates to bind.
 * bind looks up each child by id and either builds the binding or throws, naming the first id it
 * could not find. All fields are final and set once by the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.reach.animatedbutton.AnimatedButton;

import com.jaltevio.ayrshirelive.R;

/**
 * Binding for teaser_card: the full teaser card (image above the text, with the summary).
 */
public final class TeaserCardBinding implements ViewBinding {
    /**
     * The card view that getRoot returns.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ImageView ivTeaserCover;

    @NonNull
    public final ConstraintLayout clTeaser;

    @NonNull
    public final TextView tvTeaserHeadline;

    @NonNull
    public final TextView tvTeaserSummary;

    @NonNull
    public final AppCompatTextView tvTeaserTag;

    @NonNull
    public final AppCompatImageView fabTeaser;

    @NonNull
    public final TextView tvTeaserFlag;

    @NonNull
    public final View viewTeaserSeparator;

    @NonNull
    public final TextView tvTeaserTimestamp;

    @NonNull
    public final TextView tvTeaserCommentsCount;

    @NonNull
    public final ImageView btnTeaserComment;

    @NonNull
    public final AnimatedButton btnTeaserBookmark;

    /**
     * Private, so instances come only from bind, after it has found every view.
     */
    private TeaserCardBinding(
            @NonNull MaterialCardView rootView,
            @NonNull ImageView ivTeaserCover,
            @NonNull ConstraintLayout clTeaser,
            @NonNull TextView tvTeaserHeadline,
            @NonNull TextView tvTeaserSummary,
            @NonNull AppCompatTextView tvTeaserTag,
            @NonNull AppCompatImageView fabTeaser,
            @NonNull TextView tvTeaserFlag,
            @NonNull View viewTeaserSeparator,
            @NonNull TextView tvTeaserTimestamp,
            @NonNull TextView tvTeaserCommentsCount,
            @NonNull ImageView btnTeaserComment,
            @NonNull AnimatedButton btnTeaserBookmark) {
        this.rootView = rootView;
        this.ivTeaserCover = ivTeaserCover;
        this.clTeaser = clTeaser;
        this.tvTeaserHeadline = tvTeaserHeadline;
        this.tvTeaserSummary = tvTeaserSummary;
        this.tvTeaserTag = tvTeaserTag;
        this.fabTeaser = fabTeaser;
        this.tvTeaserFlag = tvTeaserFlag;
        this.viewTeaserSeparator = viewTeaserSeparator;
        this.tvTeaserTimestamp = tvTeaserTimestamp;
        this.tvTeaserCommentsCount = tvTeaserCommentsCount;
        this.btnTeaserComment = btnTeaserComment;
        this.btnTeaserBookmark = btnTeaserBookmark;
    }

    /**
     * Returns the root that bind cast to MaterialCardView; a layout whose root is another type
     * fails in bind with a ClassCastException.
     */
    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static TeaserCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root, which bind needs.
        // Passing the parent still gives that root layout params suited to the parent.
        View root = inflater.inflate(R.layout.teaser_card, parent, false);
        // Precondition: when attachToParent is true, parent must be non-null for addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // Throws if the inflated layout lacks any of the twelve required ids.
        return bind(root);
    }

    @NonNull
    public static TeaserCardBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        // A successful pass returns from inside this labelled block, so the code after it runs
        // only after a break.
        missingId:
        {
            // Setting id before each lookup is what lets the code after the block report which
            // view was missing.
            id = R.id.ivTeaserCover;
            // Searches rootView's children for the id. A view of another type under that id fails
            // this cast with a ClassCastException, not the missing-view error.
            ImageView ivTeaserCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTeaserCover == null) {
                break missingId;
            }
            id = R.id.clTeaser;
            ConstraintLayout clTeaser = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clTeaser == null) {
                break missingId;
            }
            id = R.id.tvTeaserHeadline;
            TextView tvTeaserHeadline = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTeaserHeadline == null) {
                break missingId;
            }
            id = R.id.tvTeaserSummary;
            TextView tvTeaserSummary = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTeaserSummary == null) {
                break missingId;
            }
            id = R.id.tvTeaserTag;
            AppCompatTextView tvTeaserTag = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTeaserTag == null) {
                break missingId;
            }
            id = R.id.fabTeaser;
            AppCompatImageView fabTeaser = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (fabTeaser == null) {
                break missingId;
            }
            id = R.id.tvTeaserFlag;
            TextView tvTeaserFlag = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTeaserFlag == null) {
                break missingId;
            }
            id = R.id.viewTeaserSeparator;
            // The cast to View accepts any view type for the separator.
            View viewTeaserSeparator = (View) ViewBindings.findChildViewById(rootView, id);
            if (viewTeaserSeparator == null) {
                break missingId;
            }
            id = R.id.tvTeaserTimestamp;
            TextView tvTeaserTimestamp = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTeaserTimestamp == null) {
                break missingId;
            }
            id = R.id.tvTeaserCommentsCount;
            TextView tvTeaserCommentsCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTeaserCommentsCount == null) {
                break missingId;
            }
            id = R.id.btnTeaserComment;
            ImageView btnTeaserComment = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnTeaserComment == null) {
                break missingId;
            }
            id = R.id.btnTeaserBookmark;
            // Checked last, so it is reported missing only when all eleven views before it were
            // found.
            AnimatedButton btnTeaserBookmark = (AnimatedButton) ViewBindings.findChildViewById(rootView, id);
            if (btnTeaserBookmark == null) {
                break missingId;
            }
            // Reached only when all twelve lookups succeeded.
            return new TeaserCardBinding((MaterialCardView) rootView, ivTeaserCover, clTeaser, tvTeaserHeadline, tvTeaserSummary, tvTeaserTag, fabTeaser, tvTeaserFlag, viewTeaserSeparator, tvTeaserTimestamp, tvTeaserCommentsCount, btnTeaserComment, btnTeaserBookmark);
        }
        // Example: if tvTeaserSummary is absent, id still holds R.id.tvTeaserSummary, so
        // getResourceName yields the full name in the form package:id/tvTeaserSummary for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown on the first missing view, so views after it in the order above are never
        // checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
