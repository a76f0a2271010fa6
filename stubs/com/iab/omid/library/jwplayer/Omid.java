package com.iab.omid.library.jwplayer;

import android.content.Context;

/**
 * Stand-in for the IAB Open Measurement SDK as JW Player bundles it (not served): the SDK must be
 * activated before an ad session is made.
 */
public final class Omid {
    private static boolean active;

    private Omid() {
    }

    public static void activate(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Application Context cannot be null");
        }
        active = true;
    }

    public static boolean isActive() {
        return active;
    }
}
