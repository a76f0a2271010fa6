/*
 * Static setters that write six dependencies into LoginOrRegisterActivity fields, storing each
 * argument unchecked and replacing any earlier value.
 */
package com.jaltevio.auth.email;

import app.analytics2.VideoAnalytics;
import app.auth.ErrorMapper;
import auth2.AuthRepository;
import app.rx.SchedulerProvider;

import app.navigation.AuthNavigator;

public final class LoginOrRegisterFieldInjector {
    public static void injectVideoAnalytics(LoginOrRegisterActivity instance, VideoAnalytics depObj) {
        instance.videoAnalytics = depObj;
    }

    public static void injectAuthNavigator(LoginOrRegisterActivity instance, AuthNavigator depObj) {
        instance.authNavigator = depObj;
    }

    public static void injectErrorMapper(LoginOrRegisterActivity instance, ErrorMapper depObj) {
        instance.errorMapper = depObj;
    }

    /**
     * The loginProvider field takes the auth2.AuthRepository, a different type from the one
     * injectAuthRepository stores.
     */
    public static void injectLoginProvider(LoginOrRegisterActivity instance, AuthRepository depObj) {
        instance.loginProvider = depObj;
    }

    public static void injectSchedulerProvider(LoginOrRegisterActivity instance, SchedulerProvider depObj) {
        instance.schedulerProvider = depObj;
    }

    /**
     * Written with the full name app.auth4.AuthRepository because the simple name AuthRepository
     * is already imported for the auth2 type.
     */
    public static void injectAuthRepository(
            LoginOrRegisterActivity instance,
            app.auth4.AuthRepository depObj
    ) {
        instance.authRepository = depObj;
    }
}
