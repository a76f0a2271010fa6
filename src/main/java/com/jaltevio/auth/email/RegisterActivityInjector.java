/*
 * The activity component must implement this; RegisterBaseActivity.inject casts
 * generatedComponent() to it.
 */
package com.jaltevio.auth.email;

public interface RegisterActivityInjector {
    void injectRegisterActivity(RegisterActivity registerActivity);
}
