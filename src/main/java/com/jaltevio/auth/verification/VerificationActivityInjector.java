package com.jaltevio.auth.verification;

/**
 * Implemented by the activity component; the screen's component is cast to this type.
 */
public interface VerificationActivityInjector {
    void injectEmailVerificationActivity(EmailVerificationActivity emailVerificationActivity);
}
