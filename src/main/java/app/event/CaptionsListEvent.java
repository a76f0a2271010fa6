/*
 * Carries, for one media source, the caption tracks that are available and a language string.
 */
package app.event;

import androidx.annotation.NonNull;

import app.media.CaptionTrack;
import app.media.MediaSource;
import player.Player;

import java.util.List;

/**
 * This event signals the list of captions that are currently available.
 */
public class CaptionsListEvent extends PlayerEvent {
    private final MediaSource source;
    private final List<CaptionTrack> captions;
    private final String language;

    public CaptionsListEvent(@NonNull Player player, @NonNull MediaSource source, @NonNull List<CaptionTrack> captions, @NonNull String language) {
        super(player);
        this.source = source;
        // The list is kept by reference, so later changes to the caller's list are seen here.
        this.captions = captions;
        this.language = language;
    }
}
