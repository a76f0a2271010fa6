package com.urbanairship.push;

/**
 * Stand-in for the Urban Airship SDK (not served): what an app implements to hear about the
 * notifications Airship posts. The stand-in receives no push, so it calls none of these.
 */
public interface NotificationListener {

    void onNotificationPosted(NotificationInfo notificationInfo);

    /** Returns true when the app has handled the opening itself. */
    boolean onNotificationOpened(NotificationInfo notificationInfo);

    /** Returns true when the app has handled the foreground action button itself. */
    boolean onNotificationForegroundAction(NotificationInfo notificationInfo, NotificationActionButtonInfo actionButtonInfo);

    void onNotificationBackgroundAction(NotificationInfo notificationInfo, NotificationActionButtonInfo actionButtonInfo);

    void onNotificationDismissed(NotificationInfo notificationInfo);
}
