package app.features;

/**
 * Tells whether an optional library is in the app, by looking up one of its classes.
 */
public final class FeatureChecker {
    private FeatureChecker() {
    }

    public static boolean isSupported(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
