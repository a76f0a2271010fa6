package app.player.provider;

import com.jwplayer.pub.api.configuration.PlayerConfig;

/**
 * Holds the configuration the player was set up with, for the parts that read it while playing.
 */
public final class PlayerProvider {
    public final PlayerConfig playerConfig;

    public PlayerProvider(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }
}
