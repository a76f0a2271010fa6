/*
 * Holds an ad client with ad tag and ad system strings; getAd returns the client, while the tag
 * and system strings are stored without accessors.
 */
package app.event;

import androidx.annotation.NonNull;

import com.jwplayer.pub.api.media.ads.AdClient;

import player.Player;

public class AdStartEvent extends PlayerEvent {
    private final AdClient ad;
    private final String adTag;
    private final String adSystem;

    public AdStartEvent(@NonNull Player player, @NonNull AdClient ad, @NonNull String adTag, @NonNull String adSystem) {
        super(player);
        this.ad = ad;
        this.adTag = adTag;
        this.adSystem = adSystem;
    }

    @NonNull
    public AdClient getAd() {
        return this.ad;
    }
}
