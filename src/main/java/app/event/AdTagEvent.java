package app.event;

import androidx.annotation.NonNull;

import ads.AdInfo;
import ads.AdSource;

import player.Player;

public class AdTagEvent extends PlayerEvent {
    private final AdInfo ad;
    private final AdSource adBreak;
    private final String adTag;
    private final String adSystem;

    /**
     * The break source comes before the ad in the arguments. None of these fields has a getter.
     */
    public AdTagEvent(@NonNull Player player, @NonNull AdSource adBreak, @NonNull AdInfo ad, @NonNull String adTag, @NonNull String adSystem) {
        super(player);
        this.adBreak = adBreak;
        this.ad = ad;
        this.adTag = adTag;
        this.adSystem = adSystem;
    }
}
