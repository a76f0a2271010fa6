/*
 * An event value holding an ad client and its ad source alongside the player; only the ad client
 * is readable, via getAd.
 */
package app.event;

import androidx.annotation.NonNull;

import com.jwplayer.pub.api.media.ads.AdClient;
import ads.AdSource;

import player.Player;

public class AdClickEvent extends PlayerEvent {
    private final AdClient ad;
    private final AdSource adPod;

    public AdClickEvent(@NonNull Player player, @NonNull AdSource adPod, @NonNull AdClient ad) {
        super(player);
        this.adPod = adPod;
        this.ad = ad;
    }

    @NonNull
    public AdClient getAd() {
        return this.ad;
    }
}
