/*
 * The activity component must implement this; RegisterEmailBaseActivity.inject casts
 * generatedComponent() to it.
 */
package com.jaltevio.auth.email;

public interface RegisterEmailActivityInjector {
    void injectRegisterEmailActivity(RegisterEmailActivity registerEmailActivity);
}
