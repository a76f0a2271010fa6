/*
 * The activity component must implement this; LoginOrRegisterBaseActivity.inject casts
 * generatedComponent() to it.
 */
package com.jaltevio.auth.email;

public interface LoginOrRegisterActivityInjector {
    void injectLoginOrRegisterActivity(LoginOrRegisterActivity loginOrRegisterActivity);
}
