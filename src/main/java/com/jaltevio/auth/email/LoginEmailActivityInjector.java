/*
 * The activity component must implement this; LoginEmailBaseActivity.inject casts
 * generatedComponent() to it.
 */
package com.jaltevio.auth.email;

public interface LoginEmailActivityInjector {
    void injectLoginEmailActivity(LoginEmailActivity loginEmailActivity);
}
