package app.event;

import androidx.annotation.NonNull;

import player.Player;

import com.jwplayer.pub.api.media.audio.AudioTrack;

import java.util.List;

/**
 * This event signals the list of audio tracks is available.
 *
 */
public class AudioTracksEvent extends PlayerEvent {
    private final List<AudioTrack> tracks;
    private final int index;

    /**
     * index should point into tracks, but nothing checks it, so a negative or out-of-range value
     * passes through. The list is kept by reference.
     */
    public AudioTracksEvent(@NonNull Player player, @NonNull List<AudioTrack> tracks, int index) {
        super(player);
        this.tracks = tracks;
        this.index = index;
    }

    /**
     * Returns a list of tracks.
     *
     * @return List of audio tracks.
     */
    @NonNull
    public List<AudioTrack> getTracks() {
        return tracks;
    }

    /**
     * Returns an index to the currently active audio track.
     * The index will match to the {@link #getTracks()} array list.
     *
     * @return index of the current audio track.
     */
    public int getIndex() {
        return index;
    }
}
