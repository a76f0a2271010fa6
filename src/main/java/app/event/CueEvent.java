/*
 * Holds a text string and a list of ad cues for a player; neither is exposed by a getter.
 */
package app.event;

import androidx.annotation.NonNull;

import java.util.List;

import ads.AdCue;

import player.Player;

public class CueEvent extends PlayerEvent {
    private final String text;
    private final List<AdCue> cues;

    public CueEvent(@NonNull Player player, @NonNull String text, @NonNull List<AdCue> cues) {
        super(player);
        this.text = text;
        this.cues = cues;
    }
}
