package com.jwplayer.pub.api.configuration;

/**
 * Stand-in for the JW Player SDK (not served): the configuration a player is set up with. The
 * controls view models only receive it on attach; the surface controllers read whether video
 * draws on a TextureView (JW's default: no) and how it is stretched to the view (JW's default:
 * "uniform").
 */
public class PlayerConfig {
    private final boolean useTextureView;
    private final String stretching;
    private final Settings settings = new Settings();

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

    /** The player's settings; the app sets none, so their value is unset (null). */
    public Settings getSettings() {
        return settings;
    }

    public static final class Settings {
        private Object value;

        public Object getValue() {
            return value;
        }
    }
}
