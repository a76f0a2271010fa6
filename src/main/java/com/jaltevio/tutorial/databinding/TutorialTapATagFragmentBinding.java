/*
 * Holds the views of one inflated tap-a-tag tutorial layout. The only way to get an instance is
 * the static bind method, which checks the root, finds the animation view by id once and keeps
 * both references, so callers reach the view through a field instead of searching the view tree
 * again.
 */
package com.jaltevio.tutorial.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltevio.tutorial.R;

/**
 * Binding for the layout tutorial_tap_a_tag_fragment: a FrameLayout holding the page's Lottie
 * animation.
 */
public final class TutorialTapATagFragmentBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;

    @NonNull public final LottieAnimationView lavTutorialTapATag;

    private TutorialTapATagFragmentBinding(
            @NonNull FrameLayout rootView, @NonNull LottieAnimationView lavTutorialTapATag) {
        this.rootView = rootView;
        this.lavTutorialTapATag = lavTutorialTapATag;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same view that was passed to bind.
        return rootView;
    }

    @NonNull
    public static TutorialTapATagFragmentBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at runtime, so a null root is caught here.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        LottieAnimationView lavTutorialTapATag = rootView.findViewById(R.id.lavTutorialTapATag);
        // If the layout lacks this id, bind fails at once, and the message names the missing
        // resource.
        if (lavTutorialTapATag == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.lavTutorialTapATag));
        }

        // Throws ClassCastException if the root is not a FrameLayout.
        return new TutorialTapATagFragmentBinding((FrameLayout) rootView, lavTutorialTapATag);
    }
}
