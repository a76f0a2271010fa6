package configsync;

import com.jwplayer.pub.api.configuration.PlayerConfig;

/**
 * Keeps the parts of the player that follow its configuration in step: the listener told of each
 * new config, the settings value copied out of it, and the refresh that applies them.
 */
public abstract class ConfigManager {
    public ConfigListener configListener;
    public SettingsHolder settingsHolder = new SettingsHolder();

    public abstract void refresh();

    /** Hears each config the player is set up with. */
    public interface ConfigListener {
        void onConfigChanged(PlayerConfig config);
    }

    /** The settings value of the current config. */
    public static final class SettingsHolder {
        public Object value;
    }
}
