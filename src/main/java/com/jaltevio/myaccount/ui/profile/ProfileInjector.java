package com.jaltevio.myaccount.ui.profile;

/**
 * Implemented by the activity component; the screen's component is cast to this type.
 */
public interface ProfileInjector {
    void injectProfileActivity(ProfileActivity profileActivity);
}
