/*
 * Holds an ad source and an ad client for the player; neither field is exposed, so only getPlayer
 * is readable.
 */
package app.event;

import androidx.annotation.NonNull;

import com.jwplayer.pub.api.media.ads.AdClient;
import ads.AdSource;

import player.Player;

public class AdPodEvent extends PlayerEvent {
    private final AdClient ad;
    private final AdSource adPod;

    public AdPodEvent(@NonNull Player player, @NonNull AdSource adPod, @NonNull AdClient ad) {
        super(player);
        this.adPod = adPod;
        this.ad = ad;
    }
}
