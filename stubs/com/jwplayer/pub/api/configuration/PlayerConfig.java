package com.jwplayer.pub.api.configuration;

import com.jwplayer.pub.api.configuration.ads.AdvertisingConfig;

/**
 * Stand-in for the JW Player SDK (not served): the configuration a player is set up with. The
 * controls view models only receive it on attach; the surface controllers read whether video
 * draws on a TextureView (JW's default: no) and how it is stretched to the view (JW's default:
 * "uniform"); the OM controller reads its mute, autostart and ad settings.
 */
public class PlayerConfig {
    private final boolean useTextureView;
    private final String stretching;
    private boolean mute;
    private boolean autostart;
    private AdvertisingConfig advertisingConfig;

    public PlayerConfig() {
        this(false, "uniform");
    }

    public PlayerConfig(boolean useTextureView, String stretching) {
        this.useTextureView = useTextureView;
        this.stretching = stretching;
    }

    public boolean useTextureView() {
        return useTextureView;
    }

    public String getStretching() {
        return stretching;
    }

    public boolean getMute() {
        return mute;
    }

    public boolean getAutostart() {
        return autostart;
    }

    public AdvertisingConfig getAdvertisingConfig() {
        return advertisingConfig;
    }

    /** Builds a config with JW's surface defaults and the given start and ad settings. */
    public static class Builder {
        private final PlayerConfig config = new PlayerConfig();

        public Builder mute(boolean mute) {
            config.mute = mute;
            return this;
        }

        public Builder autostart(boolean autostart) {
            config.autostart = autostart;
            return this;
        }

        public Builder advertisingConfig(AdvertisingConfig advertisingConfig) {
            config.advertisingConfig = advertisingConfig;
            return this;
        }

        public PlayerConfig build() {
            return config;
        }
    }
}
