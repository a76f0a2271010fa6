package com.taboola.android.tblnative;

/**
 * Stand-in for the Taboola SDK (not served): the answer to a recommendations request. The
 * stand-in unit answers every request with {@link #onRecommendationsFailed} (no fill).
 */
public interface TBLRecommendationRequestCallback {
    void onRecommendationsFetched(TBLRecommendationsResponse response);

    void onRecommendationsFailed(Throwable error);
}
