package app.lifecycle;

/**
 * Enumeration of lifecycle states
 */
public enum LifecycleState {
    /**
     * Declaration order sets ordinal(), so reordering changes every ordinal and compareTo result.
     */
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY
}
