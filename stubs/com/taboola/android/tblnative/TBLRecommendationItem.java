package com.taboola.android.tblnative;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Stand-in for the Taboola SDK (not served): one recommendation. It keeps the title, branding and
 * description it is built with and makes plain views from them; no thumbnail is downloaded (no
 * network), so the thumbnail view stays empty and carries the title as its content description.
 * Branding and description views are null when the item has none.
 */
public class TBLRecommendationItem {
    private final String title;
    @Nullable private final String branding;
    @Nullable private final String description;

    public TBLRecommendationItem(String title, @Nullable String branding, @Nullable String description) {
        this.title = title;
        this.branding = branding;
        this.description = description;
    }

    public ImageView getThumbnailView(Context context) {
        ImageView view = new ImageView(context);
        view.setContentDescription(title);
        return view;
    }

    public TextView getTitleView(Context context) {
        return textView(context, title);
    }

    @Nullable
    public TextView getBrandingView(Context context) {
        return branding == null || branding.isEmpty() ? null : textView(context, branding);
    }

    @Nullable
    public TextView getDescriptionView(Context context) {
        return description == null || description.isEmpty() ? null : textView(context, description);
    }

    private static TextView textView(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        return view;
    }
}
