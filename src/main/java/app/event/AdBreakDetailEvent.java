package app.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import player.PlaybackState;
import player.Player;

public class AdBreakDetailEvent extends PlayerEvent {
    private final PlaybackState ad;
    private final String tag;
    private final PlaybackState adBreak;
    private final String type;
    private final AdBreakInfo drmInfo;

    /**
     * Same as AdBreakEvent plus drmInfo, which is not annotated and may be null. Ad and adBreak
     * share a type (ad is the state before the event, adBreak the state after).
     */
    public AdBreakDetailEvent(@NonNull Player player, @Nullable String tag, @NonNull PlaybackState ad, @NonNull PlaybackState adBreak, @NonNull String type, AdBreakInfo drmInfo) {
        super(player);
        this.tag = tag;
        this.ad = ad;
        this.adBreak = adBreak;
        this.type = type;
        this.drmInfo = drmInfo;
    }

    @NonNull
    public PlaybackState getAd() {
        return this.ad;
    }

    @NonNull
    public PlaybackState getAdBreak() {
        return this.adBreak;
    }
}
