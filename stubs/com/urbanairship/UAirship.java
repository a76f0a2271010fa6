package com.urbanairship;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.content.SharedPreferences;
import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.push.PushManager;

/**
 * Stand-in for the Urban Airship SDK (not served): take-off checks the settings and sets up a
 * local channel and push manager, which keep the channel id, the tags and the user's push switch
 * in the app's shared preferences instead of registering with Airship. No push is received.
 */
public class UAirship {
    private static final String PREFS = "urbanairship_standin";
    private static volatile UAirship shared;

    private final AirshipConfigOptions options;
    private final PushManager pushManager;
    private final AirshipChannel channel;

    private UAirship(AirshipConfigOptions options, SharedPreferences prefs) {
        this.options = options;
        this.pushManager = new PushManager(prefs);
        this.channel = new AirshipChannel(prefs);
    }

    /** The instance set up by takeOff; throws before takeOff. */
    public static UAirship shared() {
        UAirship airship = shared;
        if (airship == null) throw new IllegalStateException("UAirship.takeOff has not been called");
        return airship;
    }

    /**
     * Sets up the shared instance once (later calls keep the first) and then hands it to the
     * callback. There is no server to check the app key and secret against: blank ones are only
     * logged, and the channel and push switch still work locally.
     */
    public static void takeOff(Application application, AirshipConfigOptions options, OnReadyCallback callback) {
        if (isBlank(options.appKey()) || isBlank(options.appSecret())) {
            Log.w("UAirship", "The Airship app key and secret of the mode in use are not set");
        }
        UAirship airship;
        synchronized (UAirship.class) {
            if (shared == null) {
                shared = new UAirship(options, application.getSharedPreferences(PREFS, Context.MODE_PRIVATE));
            }
            airship = shared;
        }
        if (callback != null) callback.onAirshipReady(airship);
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public AirshipChannel getChannel() {
        return channel;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** Told when takeOff has set up the instance. */
    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }
}
