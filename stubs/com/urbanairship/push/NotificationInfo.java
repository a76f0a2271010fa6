package com.urbanairship.push;

/**
 * Stand-in for the Urban Airship SDK (not served): a posted notification and the push message it
 * shows.
 */
public class NotificationInfo {
    private final PushMessage message;

    public NotificationInfo(PushMessage message) {
        this.message = message;
    }

    public PushMessage getMessage() {
        return message;
    }
}
