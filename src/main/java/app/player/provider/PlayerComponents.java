/*
 * Immutable holder that groups the core object, the analytics module and the ads module so they
 * can be passed around together.
 */
package app.player.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.AdsModule;

import app.analytics.AnalyticsModule;

public final class PlayerComponents {
    public final com.longtailvideo.jwplayer.core.c_2 core;
    public final AnalyticsModule analytics;
    /**
     * May be null, as the constructor allows, so callers must check before using it.
     */
    public final AdsModule adsModule;

    public PlayerComponents(@NonNull com.longtailvideo.jwplayer.core.c_2 core,
                            @NonNull AnalyticsModule analytics,
                            @Nullable AdsModule adsModule) {
        this.core = core;
        this.analytics = analytics;
        this.adsModule = adsModule;
    }
}
