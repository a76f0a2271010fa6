package com.taboola.android.utils;

import android.util.Log;

/**
 * Stand-in for the Taboola SDK logger (not served): writes each line to the Android log under the
 * tag it is given.
 */
public final class TBLLogger {
    private TBLLogger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
