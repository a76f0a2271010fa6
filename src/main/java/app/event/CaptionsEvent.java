/*
 * Pairs a caption list with an index for a player; the index is stored as passed, and nothing here
 * ties it to the list's size.
 */
package app.event;

import androidx.annotation.NonNull;

import com.jwplayer.pub.api.media.captions.Caption;

import java.util.List;

import player.Player;

public class CaptionsEvent extends PlayerEvent {
    private final List<Caption> captions;
    private final int index;

    public CaptionsEvent(@NonNull Player player, @NonNull List<Caption> captions, int index) {
        super(player);
        this.captions = captions;
        this.index = index;
    }

    @NonNull
    public List<Caption> getCaptions() {
        return this.captions;
    }

    public int getIndex() {
        return this.index;
    }
}
