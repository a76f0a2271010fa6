package app.support;

import android.content.Context;

// Holds the application Context given once at start-up.
public final class DeviceInfo {
    private static Context context;

    private DeviceInfo() {
    }

    public static void init(Context context) {
        DeviceInfo.context = context.getApplicationContext();
    }
}
