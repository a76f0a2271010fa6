package app.features;

/**
 * An optional library the player can use when the app ships it, named by a class of that library.
 * enabled is set once the class has been found.
 */
public enum CastFeature {
    CHROMECAST("com.google.android.gms.cast.framework.CastContext");

    public final String featureName;
    public boolean enabled;

    CastFeature(String featureName) {
        this.featureName = featureName;
    }
}
