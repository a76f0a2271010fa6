package com.taboola.android.tblnative;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Taboola SDK (not served): a recommendations response, the placements by name.
 * It keeps the placements it is built with, in order.
 */
public class TBLRecommendationsResponse {
    private final Map<String, TBLPlacement> placementsMap;

    public TBLRecommendationsResponse(Map<String, TBLPlacement> placementsMap) {
        this.placementsMap = Collections.unmodifiableMap(new LinkedHashMap<>(placementsMap));
    }

    public Map<String, TBLPlacement> getPlacementsMap() {
        return placementsMap;
    }
}
