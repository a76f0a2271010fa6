package app.event;

import androidx.annotation.NonNull;

import player.Player;

import com.jwplayer.pub.api.media.playlists.ExternalMetadata;

/**
 * This event is dispatched when external metadata is successfully loaded.
 *
 */
public class ExternalMetadataEvent extends PlayerEvent {
    private final ExternalMetadata metadata;

    /**
     * getMetadata returns the same instance passed in here, with no copy made, and it stays fixed
     * for the event's life.
     */
    public ExternalMetadataEvent(@NonNull Player player, @NonNull ExternalMetadata metadata) {
        super(player);
        this.metadata = metadata;
    }

    /**
     * Returns the metadata that has been loaded.
     *
     * @return {@link ExternalMetadata} providing metadata about the current media source.
     */
    @NonNull
    public ExternalMetadata getMetadata() {
        return metadata;
    }
}
