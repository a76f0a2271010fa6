package com.jaltevio.myaccount.ui.myaccount;

/**
 * Implemented by the fragment component; the screen's component is cast to this type.
 */
public interface MyAccountFragmentInjector {
    void injectMyAccountFragment(MyAccountFragment myAccountFragment);
}
