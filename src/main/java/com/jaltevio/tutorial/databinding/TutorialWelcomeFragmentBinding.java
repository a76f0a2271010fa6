/*
 * Holds the views of one inflated welcome tutorial layout. The only way to get an instance is the
 * static bind method, which checks the root, finds the animation view by id once and keeps both
 * references, so callers reach the view through a field instead of searching the view tree again.
 */
package com.jaltevio.tutorial.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltevio.tutorial.R;

/**
 * Binding for the layout tutorial_welcome_fragment: a FrameLayout holding the page's Lottie
 * animation.
 */
public final class TutorialWelcomeFragmentBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;

    @NonNull public final LottieAnimationView lavTutorialWelcome;

    private TutorialWelcomeFragmentBinding(
            @NonNull FrameLayout rootView, @NonNull LottieAnimationView lavTutorialWelcome) {
        this.rootView = rootView;
        this.lavTutorialWelcome = lavTutorialWelcome;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same view that was passed to bind.
        return rootView;
    }

    @NonNull
    public static TutorialWelcomeFragmentBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at runtime, so a null root is caught here.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        LottieAnimationView lavTutorialWelcome = rootView.findViewById(R.id.lavTutorialWelcome);
        // If the layout lacks this id, bind fails at once, and the message names the missing
        // resource.
        if (lavTutorialWelcome == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.lavTutorialWelcome));
        }

        // Throws ClassCastException if the root is not a FrameLayout.
        return new TutorialWelcomeFragmentBinding((FrameLayout) rootView, lavTutorialWelcome);
    }
}
