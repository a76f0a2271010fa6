package com.jaltevio.myaccount.ui.feedback;

/**
 * Implemented by the fragment component; the screen's component is cast to this type.
 */
public interface FeedbackFragmentInjector {
    void injectFeedbackFragment(FeedbackFragment feedbackFragment);
}
