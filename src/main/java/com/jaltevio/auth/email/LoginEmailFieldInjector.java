/*
 * Two static setters that write a VideoAnalytics and an AuthNavigator directly into
 * LoginEmailActivity fields, with no null check.
 */
package com.jaltevio.auth.email;

import app.analytics2.VideoAnalytics;

import app.navigation.AuthNavigator;

public final class LoginEmailFieldInjector {
    public static void injectVideoAnalytics(LoginEmailActivity instance, VideoAnalytics depObj) {
        instance.videoAnalytics = depObj;
    }

    public static void injectAuthNavigator(LoginEmailActivity instance, AuthNavigator depObj) {
        instance.authNavigator = depObj;
    }
}
