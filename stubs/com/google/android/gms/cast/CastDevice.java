package com.google.android.gms.cast;

import android.os.Bundle;

/**
 * Stand-in for the Google Cast framework (not served): a receiver device. It keeps its id and
 * friendly name, and is carried in a route's extras Bundle under the key it is stored with.
 */
public class CastDevice {
    private static final String EXTRA_KEY = "com.google.android.gms.cast.EXTRA_CAST_DEVICE";

    private final String deviceId;
    private final String friendlyName;

    CastDevice(String deviceId, String friendlyName) {
        this.deviceId = deviceId;
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    /** Reads back a device stored in a route's extras; null when the Bundle holds none. */
    public static CastDevice getFromBundle(Bundle extras) {
        if (extras == null) {
            return null;
        }
        String id = extras.getString(EXTRA_KEY);
        if (id == null) {
            return null;
        }
        return new CastDevice(id, extras.getString(EXTRA_KEY + ".NAME"));
    }
}
