package com.jaltevio.notifications;

/**
 * The activity component implements this to inject UAirshipDeepLinkActivity.
 */
public interface NotificationsInjector {
    void injectUAirshipDeepLinkActivity(UAirshipDeepLinkActivity uAirshipDeepLinkActivity);
}
