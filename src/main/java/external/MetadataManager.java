package external;

import app.events.ExternalMetadataListener;

import com.jwplayer.pub.api.media.playlists.ExternalMetadata;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The external metadata set on the player and the listeners for it; copy-on-write, so the set can
 * change while being iterated.
 */
public final class MetadataManager {
    public Set<ExternalMetadataListener> listeners = new CopyOnWriteArraySet<>();
    private List<ExternalMetadata> externalMetadata;

    public void setExternalMetadata(List<ExternalMetadata> externalMetadata) {
        this.externalMetadata = externalMetadata;
    }
}
