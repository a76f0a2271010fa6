package com.taboola.android.tblnative;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Taboola SDK (not served): one placement of a recommendations response. It
 * keeps the recommendation items it is built with, in order.
 */
public class TBLPlacement {
    private final ArrayList<TBLRecommendationItem> items;

    public TBLPlacement(List<TBLRecommendationItem> items) {
        this.items = new ArrayList<>(items);
    }

    public ArrayList<TBLRecommendationItem> getItems() {
        return items;
    }
}
