/*
 * Writes injected values into BaseActivity fields: one method sets the lifecycle callbacks as
 * lifecycleAnalytics, the other sets the SchedulerProvider. Both overwrite whatever was there.
 */
package app.wiring;

import android.app.Application;

import app.rx.SchedulerProvider;

public final class AppFieldSetters {
    public static void setLifecycleCallbacks(BaseActivity activity, Application.ActivityLifecycleCallbacks callback) {
        activity.lifecycleAnalytics = callback;
    }

    public static void setComponent(BaseActivity activity, SchedulerProvider schedulers) {
        activity.schedulerProvider = schedulers;
    }
}
