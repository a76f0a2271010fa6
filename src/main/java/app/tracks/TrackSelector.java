package app.tracks;

/**
 * Selects the caption track the player shows, by its index in the caption list (0 is off).
 */
public interface TrackSelector {
    void selectTrack(int index);
}
