package listeners;

/**
 * Hears that the player API is ready.
 */
public interface ApiListener {
    void onReady();
}
