package com.jaltevio.auth.email;

import app.analytics2.VideoAnalytics;
import app.auth.ErrorMapper;
import login.LoginProvider;
import app.rx.SchedulerProvider;

import navigation.AuthNavigator;

/**
 * Setters for LoginOrRegisterActivity fields. Each stores the value as given, null included, and
 * overwrites any earlier one.
 */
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

    public static void injectLoginProvider(LoginOrRegisterActivity instance, LoginProvider depObj) {
        instance.loginProvider = depObj;
    }

    public static void injectSchedulerProvider(LoginOrRegisterActivity instance, SchedulerProvider depObj) {
        instance.schedulerProvider = depObj;
    }

    /**
     * AuthRepository is written with its package here because this file does not import it.
     */
    public static void injectAuthRepository(
            LoginOrRegisterActivity instance,
            auth.AuthRepository depObj
    ) {
        instance.authRepository = depObj;
    }
}
