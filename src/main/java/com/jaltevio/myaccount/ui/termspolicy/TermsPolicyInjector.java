package com.jaltevio.myaccount.ui.termspolicy;

/**
 * Implemented by the activity component; the screen's component is cast to this type.
 */
public interface TermsPolicyInjector {
    void injectTermsPolicyActivity(TermsPolicyActivity termsPolicyActivity);
}
