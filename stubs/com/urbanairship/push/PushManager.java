package com.urbanairship.push;

import android.content.SharedPreferences;

/**
 * Stand-in for the Urban Airship SDK (not served): keeps the user's push on/off switch in the
 * app's shared preferences and the notification listener the app registers. No push arrives
 * without Airship, so the listener is not called.
 */
public class PushManager {
    private static final String KEY_USER_NOTIFICATIONS_ENABLED = "user_notifications_enabled";

    private final SharedPreferences prefs;
    private volatile NotificationListener notificationListener;

    public PushManager(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_USER_NOTIFICATIONS_ENABLED, enabled).apply();
    }

    public void setNotificationListener(NotificationListener listener) {
        notificationListener = listener;
    }
}
