/*
 * Carries one required Metadata object alongside the player, stored once with no accessor here.
 */
package app.event;

import androidx.annotation.NonNull;

import player.Player;

import com.jwplayer.pub.api.media.meta.Metadata;

public class MetaEvent extends PlayerEvent {
    private final Metadata metadata;

    public MetaEvent(@NonNull Player player, @NonNull Metadata metadata) {
        super(player);
        this.metadata = metadata;
    }
}
