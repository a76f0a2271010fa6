package preferences;

/**
 * Sets the audio track the player plays, by its index in the track list it reported.
 */
public interface AudioPreferences {
    void setCurrentAudioTrack(int index);
}
