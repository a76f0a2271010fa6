package provider;

import com.jwplayer.pub.api.configuration.PlayerConfig;

/**
 * The player's current configuration, and whether the player has been configured.
 */
public final class ConfigHolder {
    public PlayerConfig config;
    public boolean configured;
}
