/*
 * Declares what callers can do with the player: read or replace its PlayerConfig, add and remove
 * listeners per EventType, switch fullscreen and hand over external metadata. Whether the player
 * is configured yet can be checked through isConfigured.
 */
package app.playerapi;

import androidx.annotation.NonNull;

import app.event.EventListener;
import app.event.EventType;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.playlists.ExternalMetadata;

import java.util.List;

/**
 * The player's public API: its configuration, listeners per event type, fullscreen and external
 * metadata.
 */
public interface PlayerApi {
    PlayerConfig getConfig();

    /**
     * A listener is registered under one event type; both arguments are marked non-null, and the
     * meaning of the boolean result is left to the implementation.
     */
    boolean addEventListener(@NonNull EventType eventType, @NonNull EventListener eventListener);

    boolean removeEventListener(@NonNull EventType eventType, @NonNull EventListener eventListener);

    void setFullscreen(boolean fullscreen, boolean notify);

    boolean isConfigured();

    void setConfig(@NonNull PlayerConfig config);

    void setExternalMetadata(List<ExternalMetadata> list);
}
