/*
 * Carries an ad break notice for a player: a tag that may be null, two playback states and a type
 * string, with no getters of its own.
 */
package app.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import player.PlaybackState;
import player.Player;

public class AdBreakEvent extends PlayerEvent {
    private final String tag;
    private final PlaybackState ad;
    private final PlaybackState adBreak;
    private final String type;

    public AdBreakEvent(@NonNull Player player, @Nullable String tag, @NonNull PlaybackState ad, @NonNull PlaybackState adBreak, @NonNull String type) {
        super(player);
        this.tag = tag;
        this.ad = ad;
        this.adBreak = adBreak;
        this.type = type;
    }
}
