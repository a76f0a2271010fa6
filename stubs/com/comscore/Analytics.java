package com.comscore;

import android.content.Context;

/**
 * Stand-in for the Comscore SDK, which is not served: the static members the app calls. Nothing
 * is measured or sent; it keeps whether it was started (and with which context), and counts the
 * foreground and user-experience notifications the way the SDK pairs them (enter/exit,
 * active/inactive; a count never goes below zero), reporting the resulting state back.
 */
public final class Analytics {
    private static final Configuration CONFIGURATION = new Configuration();
    private static final Object LOCK = new Object();

    private static Context appContext;
    private static int foregroundCount;
    private static int uxActiveCount;

    private Analytics() {
    }

    public static Configuration getConfiguration() {
        return CONFIGURATION;
    }

    /** Starts once; later calls keep the first context. */
    public static void start(Context context) {
        synchronized (LOCK) {
            if (appContext == null) {
                Context application = context.getApplicationContext();
                appContext = application != null ? application : context;
            }
        }
    }

    public static void notifyEnterForeground() {
        synchronized (LOCK) {
            foregroundCount++;
        }
    }

    public static void notifyExitForeground() {
        synchronized (LOCK) {
            if (foregroundCount > 0) foregroundCount--;
        }
    }

    public static void notifyUxActive() {
        synchronized (LOCK) {
            uxActiveCount++;
        }
    }

    public static void notifyUxInactive() {
        synchronized (LOCK) {
            if (uxActiveCount > 0) uxActiveCount--;
        }
    }

    public static boolean isStarted() {
        synchronized (LOCK) {
            return appContext != null;
        }
    }

    public static boolean isInForeground() {
        synchronized (LOCK) {
            return foregroundCount > 0;
        }
    }

    public static boolean isUxActive() {
        synchronized (LOCK) {
            return uxActiveCount > 0;
        }
    }
}
