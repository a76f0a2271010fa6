package com.jaltevio.myaccount.ui.devoptions;

/**
 * Implemented by the fragment component; the screen's component is cast to this type.
 */
public interface DevOptionsFragmentInjector {
    void injectDeveloperOptionsFragment(DeveloperOptionsFragment developerOptionsFragment);
}
