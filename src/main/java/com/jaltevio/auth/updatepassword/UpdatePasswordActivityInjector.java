package com.jaltevio.auth.updatepassword;

/**
 * Implemented by the activity component; the screen's component is cast to this type.
 */
public interface UpdatePasswordActivityInjector {
    void injectUpdatePasswordActivity(UpdatePasswordActivity updatePasswordActivity);
}
