package app.event;

import androidx.annotation.NonNull;

import ads.AdInfo;

import player.Player;

public class AdErrorEvent extends PlayerEvent {
    private final AdInfo ad;
    private final String description;
    private final String code;

    /**
     * The code is a string, not a number. None of these fields has a getter here.
     */
    public AdErrorEvent(@NonNull Player player, @NonNull AdInfo ad, @NonNull String code, @NonNull String description) {
        super(player);
        this.ad = ad;
        this.code = code;
        this.description = description;
    }
}
