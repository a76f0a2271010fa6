package com.jwplayer.pub.api.configuration;

import com.jwplayer.pub.api.configuration.ads.AdvertisingConfig;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.List;

/**
 * Stand-in for the JW Player SDK (not served): the configuration a player is set up with. The
 * controls view models only receive it on attach; the surface controllers read whether video
 * draws on a TextureView (JW's default: no) and how it is stretched to the view (JW's default:
 * "uniform"), the playback rates offered in the settings menu (none unless configured), when the
 * next-up card shows (an offset in seconds: negative counts back from the end, JW's default -10)
 * which controls are shown (null unless configured), and whether the item's title and description
 * are displayed (JW's default: both), and the playlist the player is set up with (the start index
 * is the first item).
 * The OM controller reads its mute (JW's default: unmuted), autostart and ad settings.
 */
public class PlayerConfig {
    private final boolean useTextureView;
    private final String stretching;
    private final double[] playbackRates;
    private final int nextUpOffset;
    private final UiConfig uiConfig;
    private final boolean displayTitle;
    private final boolean displayDescription;
    private final Settings settings = new Settings();
    private boolean mute;
    private boolean autostart;
    private AdvertisingConfig advertisingConfig;
    private List<PlaylistItem> playlist;

    public PlayerConfig() {
        this(false, "uniform");
    }

    public PlayerConfig(boolean useTextureView, String stretching) {
        this(useTextureView, stretching, new double[0]);
    }

    public PlayerConfig(boolean useTextureView, String stretching, double[] playbackRates) {
        this(useTextureView, stretching, playbackRates, -10, null, true, true);
    }

    public PlayerConfig(boolean useTextureView, String stretching, double[] playbackRates, int nextUpOffset,
                        UiConfig uiConfig, boolean displayTitle, boolean displayDescription) {
        this.useTextureView = useTextureView;
        this.stretching = stretching;
        this.playbackRates = playbackRates;
        this.nextUpOffset = nextUpOffset;
        this.uiConfig = uiConfig;
        this.displayTitle = displayTitle;
        this.displayDescription = displayDescription;
    }

    public boolean useTextureView() {
        return useTextureView;
    }

    public String getStretching() {
        return stretching;
    }

    public double[] getPlaybackRates() {
        return playbackRates;
    }

    public int getNextUpOffset() {
        return nextUpOffset;
    }

    public UiConfig getUiConfig() {
        return uiConfig;
    }

    public List<PlaylistItem> getPlaylist() {
        return playlist;
    }

    public int getPlaylistIndex() {
        return 0;
    }

    public boolean getDisplayTitle() {
        return displayTitle;
    }

    public boolean getDisplayDescription() {
        return displayDescription;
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

        public Builder playlist(List<PlaylistItem> playlist) {
            config.playlist = playlist;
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
