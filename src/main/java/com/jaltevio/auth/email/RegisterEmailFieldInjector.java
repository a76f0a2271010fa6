/*
 * Static setters that write five dependencies into RegisterEmailActivity fields. Each stores its
 * argument unchecked and replaces any previous value.
 */
package com.jaltevio.auth.email;

import app.analytics2.VideoAnalytics;
import app.auth4.AuthRepository;
import app.registration.form.FormDefinitionSource;
import app.registration.form.FormFieldsProvider;

import app.navigation.AuthNavigator;

public final class RegisterEmailFieldInjector {
    public static void injectVideoAnalytics(RegisterEmailActivity instance, VideoAnalytics depObj) {
        instance.videoAnalytics = depObj;
    }

    public static void injectAuthNavigator(RegisterEmailActivity instance, AuthNavigator depObj) {
        instance.authNavigator = depObj;
    }

    /**
     * The form definition source and the form fields provider go into separate fields and can be
     * set independently, in any order.
     */
    public static void injectFormDefinitionSource(RegisterEmailActivity instance, FormDefinitionSource depObj) {
        instance.formDefinitionSource = depObj;
    }

    public static void injectFormFieldsProvider(RegisterEmailActivity instance, FormFieldsProvider depObj) {
        instance.formFieldsProvider = depObj;
    }

    /**
     * AuthRepository here is the imported app.auth4 type.
     */
    public static void injectAuthRepository(
            RegisterEmailActivity instance,
            AuthRepository depObj
    ) {
        instance.authRepository = depObj;
    }
}
