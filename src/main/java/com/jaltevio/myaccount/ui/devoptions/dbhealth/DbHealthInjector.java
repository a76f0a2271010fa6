package com.jaltevio.myaccount.ui.devoptions.dbhealth;

/**
 * Implemented by the fragment component; the screen's component is cast to this type.
 */
public interface DbHealthInjector {
    void injectDbHealthFragment(DbHealthFragment dbHealthFragment);
}
