package com.taboola.android.tblnative;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Taboola SDK (not served): a native recommendations unit. It answers each
 * request with no fill: the callback's
 * {@link TBLRecommendationRequestCallback#onRecommendationsFailed} runs on the main thread.
 */
public class TBLNativeUnit {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void fetchRecommendations(final TBLRecommendationRequestCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRecommendationsFailed(
                        new IllegalStateException("No fill: the Taboola SDK is not available in this build"));
            }
        });
    }
}
