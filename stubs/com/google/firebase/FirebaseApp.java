package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for FirebaseApp, which is not served: initializeApp keeps the application context as
 * the default app (no google-services options are read and nothing is contacted), and the
 * other Firebase stand-ins reach that context through getInstance.
 */
public final class FirebaseApp {
    private static final Object LOCK = new Object();
    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Creates the default app on the first call; later calls return that same app. */
    public static FirebaseApp initializeApp(Context context) {
        synchronized (LOCK) {
            if (defaultApp == null) {
                Context appContext = context.getApplicationContext();
                defaultApp = new FirebaseApp(appContext != null ? appContext : context);
            }
            return defaultApp;
        }
    }

    public static FirebaseApp getInstance() {
        synchronized (LOCK) {
            if (defaultApp == null) {
                throw new IllegalStateException(
                        "Default FirebaseApp is not initialized; call FirebaseApp.initializeApp(Context) first.");
            }
            return defaultApp;
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
