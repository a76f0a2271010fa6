package com.jaltevio.auth.forgotpassword;

import app.analytics2.VideoAnalytics;
import app.auth4.AuthRepository;

/**
 * Setters for JaltevioForgotPasswordActivity fields. Each stores its argument as given, null
 * included, and overwrites any earlier value.
 */
public final class ForgotPasswordFieldInjector {
    public static void injectVideoAnalytics(JaltevioForgotPasswordActivity instance, VideoAnalytics depObj) {
        instance.videoAnalytics = depObj;
    }

    public static void injectAuthRepository(JaltevioForgotPasswordActivity instance, AuthRepository depObj) {
        instance.authRepository = depObj;
    }
}
