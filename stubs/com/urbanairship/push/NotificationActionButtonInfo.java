package com.urbanairship.push;

/**
 * Stand-in for the Urban Airship SDK (not served): the action button of a notification that was
 * tapped, by its id.
 */
public class NotificationActionButtonInfo {
    private final String buttonId;

    public NotificationActionButtonInfo(String buttonId) {
        this.buttonId = buttonId;
    }
}
