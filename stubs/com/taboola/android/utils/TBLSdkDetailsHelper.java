package com.taboola.android.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for the Taboola SDK device-details helper (not served): reads the display size in
 * pixels from the context's display metrics.
 */
public final class TBLSdkDetailsHelper {
    private TBLSdkDetailsHelper() {
    }

    public static int getDisplayHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }
}
