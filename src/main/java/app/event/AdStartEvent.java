package app.event;

import androidx.annotation.NonNull;

import ads.AdInfo;

import player.Player;

public class AdStartEvent extends PlayerEvent {
    private final AdInfo ad;
    private final String adTag;
    private final String adSystem;

    /**
     * The tag and system strings are required, yet only the ad has a getter.
     */
    public AdStartEvent(@NonNull Player player, @NonNull AdInfo ad, @NonNull String adTag, @NonNull String adSystem) {
        super(player);
        this.ad = ad;
        this.adTag = adTag;
        this.adSystem = adSystem;
    }

    @NonNull
    public AdInfo getAd() {
        return this.ad;
    }
}
