/*
 * The activity component must implement this; ForgotPasswordBaseActivity.inject casts
 * generatedComponent() to it.
 */
package com.jaltevio.auth.forgotpassword;

public interface JaltevioForgotPasswordActivityInjector {
    void injectJaltevioForgotPasswordActivity(JaltevioForgotPasswordActivity jaltevioForgotPasswordActivity);
}
