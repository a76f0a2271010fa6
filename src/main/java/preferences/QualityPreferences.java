package preferences;

/**
 * Sets the quality level the player streams, by its index in the level list it reported.
 */
public interface QualityPreferences {
    void setCurrentQuality(int index);
}
