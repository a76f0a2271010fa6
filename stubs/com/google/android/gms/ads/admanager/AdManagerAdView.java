package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Ad Manager's AdManagerAdView, which is not served: an empty view that
 * keeps its ad unit id, sizes, listener, last request and paused/destroyed state. There is no ad
 * server, so every load ends, on the main thread, in the listener's onAdFailedToLoad: no fill,
 * or an invalid request when the unit id or sizes are missing. A destroyed view loads nothing.
 */
public final class AdManagerAdView extends FrameLayout {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NO_FILL = 3;

    private static final List<AdManagerAdView> loadedViews = Collections.synchronizedList(new ArrayList<>());

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String adUnitId;
    private AdSize[] adSizes = new AdSize[0];
    private AdListener adListener;
    private AdManagerAdRequest lastRequest;
    private boolean paused;
    private boolean destroyed;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes == null ? new AdSize[0] : Arrays.copyOf(adSizes, adSizes.length);
    }

    public AdSize[] getAdSizes() {
        return Arrays.copyOf(adSizes, adSizes.length);
    }

    /** The first size set on the view, or null when none is set. */
    public AdSize getAdSize() {
        return adSizes.length > 0 ? adSizes[0] : null;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdManagerAdRequest request) {
        if (destroyed) return;
        lastRequest = request;
        loadedViews.add(this);
        final LoadAdError error;
        if (adUnitId == null || adUnitId.isEmpty() || adSizes.length == 0) {
            error = new LoadAdError(ERROR_CODE_INVALID_REQUEST,
                    "Invalid request: the ad unit id and ad sizes must be set before loadAd.", LoadAdError.DOMAIN);
        } else {
            error = new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", LoadAdError.DOMAIN);
        }
        final AdListener listener = adListener;
        mainHandler.post(() -> {
            if (!destroyed && listener != null) listener.onAdFailedToLoad(error);
        });
    }

    /** Every view asked to load in this process, in the order asked. */
    public static List<AdManagerAdView> getLoadedViews() {
        return new ArrayList<>(loadedViews);
    }

    public AdManagerAdRequest getLastRequest() {
        return lastRequest;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Drops the listener and pending callbacks; the view loads nothing afterwards. */
    public void destroy() {
        destroyed = true;
        adListener = null;
        mainHandler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
