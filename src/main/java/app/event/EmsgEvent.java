/*
 * Carries a list of ExoPlayer emsg event messages; the field is package-visible and the list is
 * stored with no null check.
 */
package app.event;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.util.List;

import player.Player;

public class EmsgEvent extends PlayerEvent {
    List<EventMessage> messages;

    public EmsgEvent(@NonNull Player player, List<EventMessage> messages) {
        super(player);
        this.messages = messages;
    }
}
