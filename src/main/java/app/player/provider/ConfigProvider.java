package app.player.provider;

import androidx.annotation.NonNull;

import app.state.PlaybackState;

/**
 * <p>
 * Provides the current playback state.
 * </p>
 */
public interface ConfigProvider {
    @NonNull
    PlaybackState getPlaybackState();
}
