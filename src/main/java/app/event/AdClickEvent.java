package app.event;

import androidx.annotation.NonNull;

import ads.AdInfo;
import ads.AdSource;

import player.Player;

/**
 * As in AdEvent, the pod is stored but only the ad is exposed.
 */
public class AdClickEvent extends PlayerEvent {
    private final AdInfo ad;
    private final AdSource adPod;

    public AdClickEvent(@NonNull Player player, @NonNull AdSource adPod, @NonNull AdInfo ad) {
        super(player);
        this.adPod = adPod;
        this.ad = ad;
    }

    @NonNull
    public AdInfo getAd() {
        return this.ad;
    }
}
