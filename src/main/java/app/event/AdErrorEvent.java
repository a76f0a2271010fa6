/*
 * An event pairing an ad client with error code and description strings, all non-null by
 * annotation; none of them has a getter here.
 */
package app.event;

import androidx.annotation.NonNull;

import com.jwplayer.pub.api.media.ads.AdClient;

import player.Player;

public class AdErrorEvent extends PlayerEvent {
    private final AdClient ad;
    private final String description;
    private final String code;

    public AdErrorEvent(@NonNull Player player, @NonNull AdClient ad, @NonNull String code, @NonNull String description) {
        super(player);
        this.ad = ad;
        this.code = code;
        this.description = description;
    }
}
