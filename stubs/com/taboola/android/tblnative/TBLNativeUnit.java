package com.taboola.android.tblnative;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Taboola SDK (not served): a native recommendations unit. It answers each
 * request with no fill: the callback's
 * {@link TBLRecommendationRequestCallback#onRecommendationsFailed} runs on the main thread. It counts
 * the requests of all units.
 */
public class TBLNativeUnit {
    private static int requests;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized int getRequestCount() {
        return requests;
    }

    public void fetchRecommendations(final TBLRecommendationRequestCallback callback) {
        synchronized (TBLNativeUnit.class) {
            requests++;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRecommendationsFailed(
                        new IllegalStateException("No fill: the Taboola SDK is not available in this build"));
            }
        });
    }
}
