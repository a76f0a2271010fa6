package app.event;

import androidx.annotation.NonNull;

import ads.AdInfo;
import ads.AdSource;

import player.Player;

/**
 * Keeps both the ad and its pod, but only the ad has a getter.
 */
public class AdEvent extends PlayerEvent {
    private final AdInfo ad;
    private final AdSource adPod;

    public AdEvent(@NonNull Player player, @NonNull AdSource adPod, @NonNull AdInfo ad) {
        super(player);
        this.adPod = adPod;
        this.ad = ad;
    }

    @NonNull
    public AdInfo getAd() {
        return this.ad;
    }
}
