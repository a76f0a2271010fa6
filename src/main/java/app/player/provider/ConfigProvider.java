package app.player.provider;

import androidx.annotation.NonNull;

import player.PlaybackState;

/**
 * <p>
 * Provides the current playback state.
 * </p>
 */
public interface ConfigProvider {
    @NonNull
    PlaybackState getPlaybackState();
}
