/*
 * Bundles an ad source, an ad client and ad tag and system strings with the player; none has a
 * getter, so only the player can be read back.
 */
package app.event;

import androidx.annotation.NonNull;

import com.jwplayer.pub.api.media.ads.AdClient;
import ads.AdSource;

import player.Player;

public class AdTagEvent extends PlayerEvent {
    private final AdClient ad;
    private final AdSource adBreak;
    private final String adTag;
    private final String adSystem;

    public AdTagEvent(@NonNull Player player, @NonNull AdSource adBreak, @NonNull AdClient ad, @NonNull String adTag, @NonNull String adSystem) {
        super(player);
        this.adBreak = adBreak;
        this.ad = ad;
        this.adTag = adTag;
        this.adSystem = adSystem;
    }
}
