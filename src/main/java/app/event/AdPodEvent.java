package app.event;

import androidx.annotation.NonNull;

import ads.AdInfo;
import ads.AdSource;

import player.Player;

/**
 * The ad and pod are stored, but nothing here exposes them.
 */
public class AdPodEvent extends PlayerEvent {
    private final AdInfo ad;
    private final AdSource adPod;

    public AdPodEvent(@NonNull Player player, @NonNull AdSource adPod, @NonNull AdInfo ad) {
        super(player);
        this.adPod = adPod;
        this.ad = ad;
    }
}
