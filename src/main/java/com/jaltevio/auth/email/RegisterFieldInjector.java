/*
 * Static setters that write four dependencies into RegisterActivity fields, with no null check and
 * overwriting earlier values.
 */
package com.jaltevio.auth.email;

import app.analytics2.VideoAnalytics;
import app.rx.SchedulerProvider;

import app.navigation.AuthNavigator;

public final class RegisterFieldInjector {
    public static void injectVideoAnalytics(RegisterActivity instance, VideoAnalytics depObj) {
        instance.videoAnalytics = depObj;
    }

    public static void injectAuthNavigator(RegisterActivity instance, AuthNavigator depObj) {
        instance.authNavigator = depObj;
    }

    public static void injectSchedulerProvider(RegisterActivity instance, SchedulerProvider depObj) {
        instance.schedulerProvider = depObj;
    }

    /**
     * Uses the full name app.auth4.AuthRepository, the same type the other email screens store in
     * authRepository.
     */
    public static void injectAuthRepository(
            RegisterActivity instance,
            app.auth4.AuthRepository depObj
    ) {
        instance.authRepository = depObj;
    }
}
